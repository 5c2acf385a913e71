/*
 * Holds a fixed pair of main heading and heading name; ListAdapter shows the name and passes both
 * to ShowQuestions.
 */
package ListItems;

/**
 * One heading under a main heading.
 */
public class ListTextListitems {
    private String mainheading,name;

    public ListTextListitems(String mainheading, String name) {
        this.mainheading = mainheading;
        this.name = name;
    }

    public String getMainheading() {
        return mainheading;
    }

    public String getName() {
        return name;
    }
}
