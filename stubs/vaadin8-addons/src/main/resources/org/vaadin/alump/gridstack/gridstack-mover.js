// Stand-in for the Vaadin 8 add-on GridStack (not on Maven Central): drags a child of a GridStackLayout to another cell, or resizes it at its bottom right corner, and sends the drop to the server.
window.org_vaadin_alump_gridstack_GridStackMover = function () {
    var self = this, root = this.getElement(this.getParentId());

    root.addEventListener('mousedown', function (down) {
        var state = self.getState(), canvas = root.querySelector('.v-absolutelayout-margin'), item = down.target;
        while (item && item.parentNode !== canvas) {
            item = item.parentNode;
        }
        if (state.staticGrid || down.button !== 0 || !item) {
            return;
        }
        var colWidth = canvas.clientWidth / state.columns, cell = state.cellHeight, box = item.getBoundingClientRect();
        var resize = down.clientX > box.right - 12 && down.clientY > box.bottom - 12;
        var left = item.offsetLeft, top = item.offsetTop, width = item.offsetWidth, height = item.offsetHeight;
        var css = item.style.cssText, moved = false;

        function move(e) {
            var dx = e.clientX - down.clientX, dy = e.clientY - down.clientY;
            if (!moved && Math.abs(dx) + Math.abs(dy) < 5) {
                return;
            }
            moved = true;
            item.style.zIndex = 10000;
            if (resize) {
                item.style.right = 'auto';
                item.style.bottom = 'auto';
                item.style.width = Math.max(colWidth, width + dx) + 'px';
                item.style.height = Math.max(cell, height + dy) + 'px';
            } else {
                item.style.left = (left + dx) + 'px';
                item.style.right = (canvas.clientWidth - left - width - dx) + 'px';
                item.style.top = (top + dy) + 'px';
                item.style.bottom = 'auto';
                item.style.height = height + 'px';
            }
            e.preventDefault();
        }

        function up() {
            window.removeEventListener('mousemove', move, true);
            window.removeEventListener('mouseup', up, true);
            if (!moved) {
                return;
            }
            var to = [Math.round(item.offsetLeft / colWidth), Math.round(item.offsetTop / cell),
                Math.max(1, Math.round(item.offsetWidth / colWidth)), Math.max(1, Math.round(item.offsetHeight / cell))];
            item.style.cssText = css;
            // The click that ends a drag is not a click on the child.
            var swallow = function (c) {
                c.stopPropagation();
            };
            window.addEventListener('click', swallow, true);
            setTimeout(function () {
                window.removeEventListener('click', swallow, true);
            }, 0);
            self.moved(Math.round(left / colWidth), Math.round(top / cell), to[0], to[1], to[2], to[3]);
        }

        // On the window: Vaadin's widgets capture the mouse and stop its events from reaching the document.
        window.addEventListener('mousemove', move, true);
        window.addEventListener('mouseup', up, true);
    }, true);
};
