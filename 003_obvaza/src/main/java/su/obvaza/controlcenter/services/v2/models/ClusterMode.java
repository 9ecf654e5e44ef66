package su.obvaza.controlcenter.services.v2.models;

/**
* Режим кластера кассового сервера. No caller names a constant, so none is declared here.
*/
public enum ClusterMode {
}
