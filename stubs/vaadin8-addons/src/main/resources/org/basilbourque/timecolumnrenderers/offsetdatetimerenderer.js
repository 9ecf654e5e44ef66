// Stand-in for the Vaadin 8 add-on TimeColumnRenderers (not on Maven Central): client side, shows the text the server formatted.
window.org_basilbourque_timecolumnrenderers_OffsetDateTimeRenderer = function () {
    this.render = function (cell, data) {
        cell.element.textContent = data;
    };
};
