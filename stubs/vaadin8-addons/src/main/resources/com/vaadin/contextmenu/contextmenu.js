// Stand-in for the Vaadin 8 add-on ContextMenu (not on Maven Central): client side, shows the items at the right-click point and reports the chosen one.
window.com_vaadin_contextmenu_ContextMenu = function () {
    var self = this;
    var menu = null;
    function close() {
        if (menu) {
            document.body.removeChild(menu);
            menu = null;
            document.removeEventListener('mousedown', outside, true);
        }
    }
    function outside(e) {
        if (menu && !menu.contains(e.target)) {
            close();
        }
    }
    this.getElement(this.getParentId()).addEventListener('contextmenu', function (e) {
        e.preventDefault();
        close();
        menu = document.createElement('div');
        menu.className = 'v-contextmenu';
        menu.style.cssText = 'position:fixed;z-index:20000;background:#fff;border:1px solid #ccc;'
            + 'box-shadow:0 2px 6px rgba(0,0,0,.2);padding:4px 0;left:' + e.clientX + 'px;top:' + e.clientY + 'px';
        self.getState().items.forEach(function (caption, index) {
            var item = document.createElement('div');
            item.className = 'v-contextmenu-item';
            item.textContent = caption;
            item.style.cssText = 'padding:4px 16px;cursor:pointer;white-space:nowrap';
            item.addEventListener('click', function () {
                close();
                self.select(index);
            });
            menu.appendChild(item);
        });
        document.body.appendChild(menu);
        document.addEventListener('mousedown', outside, true);
    });
};
