/*
 * Holds the state that the server sends to the browser-side select widget: the list of choices,
 * the ids of the chosen ones and the placeholder text. Each choice is an Option carrying an id, a
 * display text, a marked flag and an optional server-side object. Option.toMap builds a JSON form
 * of a choice that leaves that object out.
 */
package su.obvaza.vaadin.ui.components.select2;

import com.vaadin.shared.ui.JavaScriptComponentState;

import elemental.json.Json;
import elemental.json.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * Vaadin sends a JavaScriptComponentState subclass to the client-side connector; the component
 * fills these lists and replaces none of them after construction.
 */
public class ChosenJSState extends JavaScriptComponentState {

    /**
     * Every available choice, in the order it was added; the component keeps one entry per id.
     */
    private List<Option> options;
    /**
     * Ids of chosen options, in selection order; each should also name an entry in options.
     */
    private List<String> selectedOptionIds;
    private String placeholder;

    public List<Option> getOptions() {
        return options;
    }

    public List<String> getSelectedOptionIds() {
        return selectedOptionIds;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setSelectedOptionIds(List<String> selectedOptionIds) {
        this.selectedOptionIds = selectedOptionIds;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public static class Option implements Serializable {
        /**
         * Key used for lookup and for selection; the component compares choices by this id alone.
         */
        private String id;
        private String text;
        private Boolean marked;
        /**
         * Arbitrary payload attached on the server; toMap does not include it.
         */
        private Object object;

        /**
         * Leaves marked false when no flag is given; the other constructors chain here, so object
         * stays null unless passed.
         */
        public Option(String id, String text, Object object) {
            this.id = id;
            this.text = text;
            marked = false;
            this.object = object;
        }

        public Option(String id, String text, boolean marked, Object object) {
            this(id, text, object);
            this.marked = marked;
        }

        public Option(String id, String text) {
            this(id, text, null);
        }

        public Option(String id, String text, boolean marked) {
            this(id, text, marked, null);
        }

        /**
         * Builds a JSON object with only the id, text and marked keys, e.g. id "7", text "Moscow"
         * gives {"id":"7","text":"Moscow","marked":false}.
         */
        public JsonObject toMap() {
            JsonObject map = Json.createObject();
            map.put("id", id);
            map.put("text", text);
            map.put("marked", marked);
            return map;
        }

        @Override
        public String toString() {
            return "Option{" +
                    "id='" + id + '\'' +
                    ", text='" + text + '\'' +
                    ", marked=" + marked +
                    '}';
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public Boolean getMarked() {
            return marked;
        }

        public Object getObject() {
            return object;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setMarked(Boolean marked) {
            this.marked = marked;
        }

        public void setObject(Object object) {
            this.object = object;
        }
    }
}
