// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): draws the server's Chart.js 2 configuration and reports clicks on points and legend entries.
window.com_byteowls_vaadin_chartjs_ChartJs = function () {
    var self = this, chart = null, canvas = document.createElement('canvas');
    this.getElement().style.position = 'relative';
    this.getElement().appendChild(canvas);

    this.onStateChange = function () {
        var state = self.getState();
        if (!state.configurationJson) {
            return;
        }
        var config = JSON.parse(state.configurationJson);
        if (state.loggingEnabled) {
            console.log('ChartJs configuration', config);
        }
        var options = config.options = config.options || {};
        var legend = options.legend = options.legend || {};
        var typeDefaults = Chart.defaults[config.type] || {};
        var legendDefault = (typeDefaults.legend && typeDefaults.legend.onClick) || Chart.defaults.global.legend.onClick;
        options.onClick = function (event) {
            var hit = this.getElementAtEvent(event)[0];
            if (hit) {
                self.onDataPointClick(hit._datasetIndex, hit._index);
            }
        };
        legend.onClick = function (event, item) {
            legendDefault.call(this, event, item);
            self.onLegendClick(item.datasetIndex !== undefined ? item.datasetIndex : item.index);
        };
        if (chart) {
            chart.destroy();
        }
        chart = new Chart(canvas, config);
    };

    this.onUnregister = function () {
        if (chart) {
            chart.destroy();
        }
    };
};
