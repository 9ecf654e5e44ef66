package su.obvaza.controlcenter.clara;

/**
 * Clara template placeholder. For resolve base package for templates
 */
public interface ClaraTemplatesPlaceholder {

}
