package su.obvaza.controlcenter.services.v2.models;

/**
* Статус отложенного чека (поле state PendingCheck).
* No caller names a constant yet; the type is only carried in the model.
*/
public enum PendingCheckStatus {
}
