/*
 * Holds one word entry as six strings, all set once through the constructor and exposed only
 * through getters, so an instance cannot change after it is built. WordsListAdapter reads these
 * values both for display and for the detail screen's extras.
 */
package ListItems;

public class WordsListItems {
    private String id,wordoftheday,word,pronunciation,definition,example;

    public WordsListItems(String id, String wordoftheday, String word, String pronunciation, String definition, String example) {
        this.id = id;
        this.wordoftheday = wordoftheday;
        this.word = word;
        this.pronunciation = pronunciation;
        this.definition = definition;
        this.example = example;

    }

    public String getId() {
        return id;
    }

    public String getWordoftheday() {
        return wordoftheday;
    }

    public String getWord() {
        return word;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public String getDefinition() {
        return definition;
    }

    public String getExample() {
        return example;
    }
}
