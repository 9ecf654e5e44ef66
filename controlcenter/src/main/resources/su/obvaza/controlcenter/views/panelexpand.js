// Script of MainView's slide panel (#settingPanel): panelex() makes the pointer leaving the panel call the server function panelback.
(function () {
    var listening = false;

    window.panelex = function () {
        if (listening) {
            return;
        }
        listening = true;
        document.addEventListener('mouseout', function (event) {
            var panel = document.getElementById('settingPanel');
            if (panel && panel.contains(event.target) && !panel.contains(event.relatedTarget)
                    && typeof window.panelback === 'function') {
                window.panelback();
            }
        });
    };
})();
