// Stand-in for the Vaadin 8 add-on InputMask (not on Maven Central): client side, formats typing to the mask or refuses typing the regex can no longer match.
window.org_vaadin_inputmask_InputMask = function () {
    var self = this;
    var root = this.getElement(this.getParentId());
    function full(re, value) {
        return new RegExp('^(?:' + re + ')$').test(value);
    }
    function tokens() {
        var s = self.getState(), defs = {}, list = [];
        (s.definitions || []).forEach(function (d) { defs[d.symbol] = d; });
        for (var i = 0; i < s.mask.length; i++) {
            var ch = s.mask.charAt(i);
            if (ch === '\\') {
                list.push({literal: s.mask.charAt(++i)});
            } else if (defs[ch]) {
                list.push(defs[ch]);
            } else if (ch === '9' || ch === 'a' || ch === '*') {
                list.push({cardinality: 1, validator: ch === '9' ? '\\d' : ch === 'a' ? '[A-Za-z\u0410-\u044f\u0401\u0451]' : '[0-9A-Za-z\u0410-\u044f\u0401\u0451]'});
            } else {
                list.push({literal: ch});
            }
        }
        return list;
    }
    function accepts(slot, part) {
        if (part.length === slot.cardinality) {
            return full(slot.validator, part);
        }
        var pre = (slot.prevalidators || []).filter(function (p) { return p.cardinality === part.length; })[0];
        return !pre || full(pre.validator, part);
    }
    function format(raw) {
        var out = '', i = 0, list = tokens();
        for (var t = 0; t < list.length && i < raw.length; t++) {
            var token = list[t];
            if (token.literal !== undefined) {
                out += token.literal;
                if (raw.charAt(i) === token.literal) {
                    i++;
                }
                continue;
            }
            var part = '';
            while (part.length < token.cardinality && i < raw.length) {
                var c = raw.charAt(i++);
                if (accepts(token, part + c)) {
                    part += c;
                }
            }
            out += part;
            if (part.length < token.cardinality) {
                break;
            }
        }
        return out;
    }
    function couldMatch(value) {
        for (var k = 0; k <= 8; k++) {
            if (value === '' || full(self.getState().mask, value + '00000000'.substring(0, k))) {
                return true;
            }
        }
        return false;
    }
    root.addEventListener('beforeinput', function (e) {
        var t = e.target, v = t.value;
        if (self.getState().regexMask && e.data != null && t.tagName === 'INPUT'
            && !couldMatch(v.substring(0, t.selectionStart) + e.data + v.substring(t.selectionEnd))) {
            e.preventDefault();
        }
    }, true);
    root.addEventListener('input', function (e) {
        var t = e.target;
        if (self.getState().regexMask || t.tagName !== 'INPUT') {
            return;
        }
        var pos = t.selectionStart, atEnd = pos === t.value.length, value = format(t.value);
        if (value !== t.value) {
            t.value = value;
            if (!atEnd) {
                t.setSelectionRange(pos, pos);
            }
        }
    }, true);
    var input = root.tagName === 'INPUT' ? root : root.querySelector('input');
    if (input && self.getState().placeholder) {
        input.placeholder = self.getState().placeholder;
    }
};
