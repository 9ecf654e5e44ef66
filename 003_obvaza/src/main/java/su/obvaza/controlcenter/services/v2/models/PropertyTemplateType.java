package su.obvaza.controlcenter.services.v2.models;

/**
* Вид шаблона свойств.
* No caller names a constant yet; the type is only carried in the model.
*/
public enum PropertyTemplateType {
}
