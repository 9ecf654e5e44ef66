package su.obvaza.controlcenter.services.v2.models;

/**
* Тип кассового документа основания.
* No caller names a constant yet; the type is only carried in the model.
*/
public enum ReasonType {
}
