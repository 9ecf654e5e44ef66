// Stand-in for the Vaadin 8 add-on SimpleFileDownloader (not on Maven Central): client side, downloads the "dl" resource through a temporary link.
window.org_vaadin_simplefiledownloader_SimpleFileDownloader = function () {
    var self = this;
    this.download = function () {
        var link = document.createElement('a');
        link.href = self.translateVaadinUri(self.getState().resources.dl.uRL);
        link.download = '';
        link.style.display = 'none';
        document.body.appendChild(link);
        link.click();
        document.body.removeChild(link);
    };
};
