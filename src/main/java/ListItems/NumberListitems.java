/*
 * Holds a fixed pair of a set number, kept as a String, and its main heading; NumberAdapter shows
 * the number and sends both on.
 */
package ListItems;

/**
 * One numbered set of a main heading.
 */
public class NumberListitems {
    private String number,headingname;

    public NumberListitems(String number, String headingname) {
        this.number = number;
        this.headingname = headingname;
    }

    public String getNumber() {
        return number;
    }

    public String getHeadingname() {
        return headingname;
    }
}
