/*
 * Maps each icon constant to a codepoint and one of two font families so that Vaadin can draw it
 * as a font icon. The one-argument constructor gives the solid family, and constants that pass
 * true get the Regular family. getHtml builds markup from those two fields, FontAwesomeLabel wraps
 * that markup in an inline-styled span, and getLabel joins the two.
 */
package su.obvaza.vaadin.addons.fontawesome;

import com.vaadin.server.FontIcon;

/**
 * Font Awesome 5 Free icons the Control Center uses, usable wherever Vaadin takes an icon.
 * Codepoints from @fortawesome/fontawesome-free 5.15.4. Vaadin gives an icon the style name of
 * its font family with dashes: the theme styles "Font-Awesome-5-Free" as family
 * 'Font Awesome 5 Free' weight 900 (solid) and "Font-Awesome-5-Free-Regular" as the same family
 * weight 400 (regular).
 */
public enum ObvazaFontAwesome implements FontIcon {
    /**
     * Constants may share a codepoint, as EDIT and EDIT_REGULAR do; only the family tells them
     * apart, so an icon is identified by its constant, not by its codepoint.
     */
    ADDRESS_CARD(0xf2bb),
    ANGLE_DOWN(0xf107),
    ANGLE_LEFT(0xf104),
    ANGLE_RIGHT(0xf105),
    ARROW_DOWN(0xf063),
    ARROW_UP(0xf062),
    BALANCE_SCALE(0xf24e),
    BARCODE(0xf02a),
    BARS(0xf0c9),
    BEER(0xf0fc),
    BELL(0xf0f3),
    BOLT(0xf0e7),
    BOOK(0xf02d),
    BOOK_OPEN(0xf518),
    BOX(0xf466),
    BOXES(0xf468),
    BOX_OPEN(0xf49e),
    CALCULATOR(0xf1ec),
    CALENDAR_CHECK(0xf274),
    CALENDAR_DAY(0xf783),
    CALENDAR_TIMES(0xf273),
    CASH_REGISTER(0xf788),
    CHALKBOARD_TEACHER(0xf51c),
    CHART_LINE(0xf201),
    CHECK(0xf00c),
    CHECK_CIRCLE(0xf058),
    CHECK_SQUARE_REGULAR(0xf14a, true),
    CIRCLE(0xf111),
    CLIPBOARD_CHECK(0xf46c),
    CLOCK(0xf017),
    CLONE(0xf24d),
    COG(0xf013),
    COMPRESS_ARROWS_ALT(0xf78c),
    COPY_REGULAR(0xf0c5, true),
    CUBE(0xf1b2),
    DOWNLOAD(0xf019),
    EDIT(0xf044),
    EDIT_REGULAR(0xf044, true),
    ELLIPSIS_H(0xf141),
    EQUALS(0xf52c),
    ERASER(0xf12d),
    EXCLAMATION_CIRCLE(0xf06a),
    EXCLAMATION_TRIANGLE(0xf071),
    EXPAND_ARROWS_ALT(0xf31e),
    EYE(0xf06e),
    EYE_REGULAR(0xf06e, true),
    EYE_SLASH(0xf070),
    EYE_SLASH_REGULAR(0xf070, true),
    FILE_ALT(0xf15c),
    FILE_CSV(0xf6dd),
    FILE_DOWNLOAD(0xf56d),
    FILE_EXPORT(0xf56e),
    FILE_IMPORT(0xf56f),
    FILE_INVOICE(0xf570),
    FILE_PDF(0xf1c1),
    FILTER(0xf0b0),
    FLAG(0xf024),
    FOLDER_MINUS(0xf65d),
    FOLDER_PLUS(0xf65e),
    HAND_POINTER(0xf25a),
    HISTORY(0xf1da),
    HOCKEY_PUCK(0xf453),
    H_SQUARE(0xf0fd),
    INDENT(0xf03c),
    INDUSTRY(0xf275),
    INFO(0xf129),
    INFO_CIRCLE(0xf05a),
    KEY(0xf084),
    KEYBOARD(0xf11c),
    LAYER_GROUP(0xf5fd),
    LIST_ALT(0xf022),
    LIST_OL(0xf0cb),
    LIST_UL(0xf0ca),
    LOCK(0xf023),
    MAP_MARKER_ALT(0xf3c5),
    MONEY_BILL_ALT(0xf3d1),
    NETWORK_WIRED(0xf6ff),
    NOT_EQUAL(0xf53e),
    OBJECT_GROUP(0xf247),
    PENCIL_ALT(0xf303),
    PILLS(0xf484),
    PLUS(0xf067),
    PRINT(0xf02f),
    QUESTION(0xf128),
    QUESTION_CIRCLE(0xf059),
    QUESTION_CIRCLE_REGULAR(0xf059, true),
    RECEIPT(0xf543),
    REDO_ALT(0xf2f9),
    RUBLE_SIGN(0xf158),
    SAVE(0xf0c7),
    SCROLL(0xf70e),
    SEARCH(0xf002),
    SERVER(0xf233),
    SHARE_SQUARE(0xf14d),
    SHOPPING_BASKET(0xf291),
    SITEMAP(0xf0e8),
    SLIDERS_H(0xf1de),
    SMS(0xf7cd),
    SPINNER(0xf110),
    SQUARE(0xf0c8),
    SQUARE_REGULAR(0xf0c8, true),
    STEP_BACKWARD(0xf048),
    STORE(0xf54e),
    SYNC_ALT(0xf2f1),
    TACHOMETER_ALT(0xf3fd),
    TAGS(0xf02c),
    TASKS(0xf0ae),
    TERMINAL(0xf120),
    TIMES(0xf00d),
    TOGGLE_OFF(0xf204),
    TOGGLE_ON(0xf205),
    TOOLBOX(0xf552),
    TOOLS(0xf7d9),
    TRASH(0xf1f8),
    TRASH_ALT(0xf2ed),
    TRUCK(0xf0d1),
    UNLOCK(0xf09c),
    USER_ALT(0xf406),
    USER_CIRCLE(0xf2bd),
    USER_FRIENDS(0xf500),
    USER_NINJA(0xf504),
    USER_PLUS(0xf234),
    USER_TIE(0xf508),
    WIFI(0xf1eb),
    WRENCH(0xf0ad);

    /**
     * Both are set once per constant by the constructor and never change.
     */
    private final int codepoint;
    private final String fontFamily;

    ObvazaFontAwesome(int codepoint) {
        this(codepoint, false);
    }

    /**
     * getFontFamily returns this name with its spaces; only getHtml turns them into dashes for the
     * CSS class that the theme styles.
     */
    ObvazaFontAwesome(int codepoint, boolean regular) {
        this.codepoint = codepoint;
        this.fontFamily = regular ? "Font Awesome 5 Free Regular" : "Font Awesome 5 Free";
    }

    @Override
    public String getFontFamily() {
        return fontFamily;
    }

    @Override
    public int getCodepoint() {
        return codepoint;
    }

    @Override
    public String getMIMEType() {
        // A font icon is a glyph with no downloadable content, so any caller that asks this icon
        // for a MIME type fails at runtime with this exception.
        throw new UnsupportedOperationException("FontIcon should not be used where a MIME type is needed.");
    }

    @Override
    public String getHtml() {
        // EDIT_REGULAR gives <span class="v-icon Font-Awesome-5-Free-Regular">&#xf044;</span>.
        // toHexString writes lowercase digits without padding, which a hexadecimal character
        // reference accepts. The class must match the theme's style name, or the glyph is drawn in
        // the wrong font.
        return "<span class=\"v-icon " + fontFamily.replace(' ', '-') + "\">&#x" + Integer.toHexString(codepoint) + ";</span>";
    }

    public FontAwesomeLabel getLabel() {
        // Each call makes a new label, since a Vaadin component can sit in only one parent at a
        // time.
        return new FontAwesomeLabel(this);
    }
}
