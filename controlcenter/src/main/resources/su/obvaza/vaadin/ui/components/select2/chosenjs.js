// Client side of Select2JS: a multiple select2 over the state's options, telling the server onSelect/onUnselect and, by onChange, the height it needs.
(function () {
    // select2.full.js sits on this package's jQuery copy. A copy global before it stays global (with its plugins)
    // and gets select2 as well, so i18n/ru.js, loaded next, finds select2 on the global jQuery.
    var $ = jQuery.noConflict(true);
    if (window.jQuery) {
        window.jQuery.fn.select2 = $.fn.select2;
    } else {
        window.jQuery = window.$ = $;
    }

    window.su_obvaza_vaadin_ui_components_select2_Select2JS = function () {
        var connector = this;
        var select = $('<select multiple="multiple"></select>').appendTo(connector.getElement());
        var initialized = false;
        var placeholder;
        var updating = false;

        // Select2JS reads the third argument only: the height of the rendered select2 in pixels
        function reportHeight() {
            connector.onChange(select.val() || [], null, select.next('.select2-container').outerHeight());
        }

        select.on('select2:select', function (event) {
            connector.onSelect([event.params.data.id]);
        });
        select.on('select2:unselect', function (event) {
            connector.onUnselect([event.params.data.id]);
        });
        select.on('change', function () {
            if (!updating) {
                reportHeight();
            }
        });

        connector.onStateChange = function () {
            var state = connector.getState();
            var selectedIds = state.selectedOptionIds || [];
            updating = true;
            select.empty();
            $.each(state.options || [], function (index, option) {
                var selected = $.inArray(option.id, selectedIds) >= 0;
                select.append(new Option(option.text, option.id, selected, selected));
            });
            if (!initialized || placeholder !== state.placeholder) {
                if (initialized) {
                    select.select2('destroy');
                }
                initialized = true;
                placeholder = state.placeholder;
                select.select2({theme: 'bootstrap', language: 'ru', width: '100%', placeholder: placeholder || ''});
            }
            select.trigger('change');
            updating = false;
            reportHeight();
        };
    };
})();
