/*
 * Holds one main heading: a name, an image string and an int type, all fixed at construction, with
 * the type choosing which screen opens.
 */
package ListItems;

/**
 * One main heading. type 1 opens a list of headings and type 0 a grid of set numbers.
 */
public class MainButtonListItems {
    private String name,image;
    private int type;

    public MainButtonListItems(String name, String image, int type) {
        this.name = name;
        this.image = image;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
