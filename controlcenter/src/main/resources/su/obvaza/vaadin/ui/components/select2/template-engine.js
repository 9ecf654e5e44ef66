// Template slot of Select2JS: chosenjs.js renders options and tags with select2's own templates, so nothing is defined here.
