// Script of MainView's left menu: menuexpand() makes a click on a menu button call the server function MainView registered for it.
(function () {
    // Button id (from MainView.xml) -> function MainView registers with JavaScript.addFunction
    var events = {
        buttonTree: 'treeEvent',
        buttonSearch: 'searchEvent',
        buttonSchedule: 'scheduleEvent',
        buttonEnterClasses: 'classesEvent',
        buttonEnterClassesMcs: 'classesMcsEvent',
        buttonInstrument: 'instrumentEvent',
        buttonProperty: 'propertyEvent',
        buttonReport: 'reportEvent',
        buttonOperationDay: 'operationDayEvent'
    };
    var listening = false;

    window.menuexpand = function () {
        if (listening) {
            return;
        }
        listening = true;
        // MainView swaps the functions as the menu folds and unfolds, so each click looks its function up anew.
        document.addEventListener('click', function (event) {
            for (var element = event.target; element && element !== document; element = element.parentNode) {
                var name = element.id && events[element.id];
                if (name) {
                    if (!/\bv-disabled\b/.test(element.className) && typeof window[name] === 'function') {
                        window[name]();
                    }
                    return;
                }
            }
        }, true);
    };
})();
