// Stand-in for the Vaadin 8 add-on Canvas (not on Maven Central): runs the server's drawing calls on an HTML canvas, again after a resize.
window.org_vaadin_hezamu_canvas_Canvas = function () {
    var element = this.getElement(), canvas = document.createElement('canvas'), calls = [];
    canvas.style.display = 'block';
    canvas.style.width = '100%';
    canvas.style.height = '100%';
    element.appendChild(canvas);

    function run(call) {
        var context = canvas.getContext('2d');
        if (call[0] === 'fillStyle') {
            context.fillStyle = call[1];
        } else {
            context[call[0]].apply(context, call.slice(1));
        }
    }

    function resize() {
        canvas.width = element.clientWidth;
        canvas.height = element.clientHeight;
        calls.forEach(run);
    }

    this.addResizeListener(element, resize);

    this.draw = function () {
        var call = Array.prototype.slice.call(arguments);
        calls.push(call);
        if (canvas.width !== element.clientWidth || canvas.height !== element.clientHeight) {
            resize();
        } else {
            run(call);
        }
    };
};
