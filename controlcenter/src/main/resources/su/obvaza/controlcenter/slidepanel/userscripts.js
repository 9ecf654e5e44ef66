// Script of SlidePanelComposite: toggle_sp(id, 'true'|'false') shows or hides the slide layer id and its panel (sidebar.css).
(function () {
    // Several jQuery copies load on one page (this one, Select2JS's): the first stays global with the plugins put on it.
    var own = jQuery.noConflict(true);
    if (!window.jQuery) {
        window.jQuery = window.$ = own;
    }
})();

function toggle_sp(id, expand) {
    var show = String(expand) === 'true';
    jQuery('.layer-root-' + id + ', .blinder-' + id + ', .panel-' + id).toggleClass('show', show);
    // Vaadin measures the components of a layer once it shows
    setTimeout(function () {
        if (window.vaadin && window.vaadin.forceLayout) {
            window.vaadin.forceLayout();
        }
    }, 0);
}
