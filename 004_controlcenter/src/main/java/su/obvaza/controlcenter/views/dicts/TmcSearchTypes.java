/*
 * Value holder for one item search option: its type identifier, its caption and the caption for
 * the matching text field, all set once in the constructor.
 */
package su.obvaza.controlcenter.views.dicts;

public class TmcSearchTypes {

    private String type;

    private String caption;

    private String captionTextField;

    public TmcSearchTypes(String type, String caption, String captionTextField) {
        this.type = type;
        this.caption = caption;
        this.captionTextField = captionTextField;
    }

    public String getType() {
        return type;
    }

    public String getCaption() {
        return caption;
    }

    public String getCaptionTextField() {
        return captionTextField;
    }
}
