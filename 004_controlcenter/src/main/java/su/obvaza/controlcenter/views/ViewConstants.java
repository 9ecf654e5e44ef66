/*
 * Shared view string constants; being abstract with a private constructor, it cannot be
 * instantiated.
 */
package su.obvaza.controlcenter.views;

public abstract class ViewConstants {

    private ViewConstants() {
    }

    public static final String OTHER_PROPERTY_GROUP_KEY = "other";
    public static final String TITLE_OBVAZA_CONTROL_CENTER = "Obvaza:Control Center";
}
