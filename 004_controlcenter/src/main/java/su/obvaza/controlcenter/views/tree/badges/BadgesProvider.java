/*
 * Resolves a badge type to the badge bean that renders it. Each badge is injected once per Vaadin
 * session, so callers asking for the same type within a session get the same instance. That
 * instance also carries the single click registration the base class keeps.
 */
package su.obvaza.controlcenter.views.tree.badges;

import com.vaadin.spring.annotation.VaadinSessionScope;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
@VaadinSessionScope
public class BadgesProvider {
    /**
     * Spring fills these fields by injection after construction, so getBadge cannot be called from
     * a constructor.
     */
    @Autowired
    private AccountingTerminalStatusBadge accountingTerminalStatusBadge;
    @Autowired
    private ConfigBadge configBadge;
    @Autowired
    private ConnectStateBadge connectStateBadge;
    @Autowired
    private DictionaryStatusBadge dictionaryStatusBadge;
    @Autowired
    private SaleStatusBadge saleStatusBadge;
    @Autowired
    private TreeObjectStateBadge treeObjectStateBadge;
    @Autowired
    private MiddleServerStateBadge middleServerStateBadge;
    @Autowired
    private PuppetCertificateStatusBadge puppetCertificateStatusBadge;
    @Autowired
    private DockerContainerStatusBadge dockerContainerStatusBadge;
    @Autowired
    private DictionaryCountInQueueBadge dictionaryCountInQueueBadge;

    /**
     * There are ten constants, and getBadge has one case for each. A constant added here without a
     * matching case ends up at the assertion below.
     */
    public enum BadgeType {
        ACCOUNT_TERMINAL,
        CONFIG,
        CONNECT_STATE,
        DICTIONARY_STATUS,
        SALE_STATUS,
        TREE_OBJECT_STATE,
        MIDDLE_SERVER_STATE,
        PUPPET_CERTIFICATE_STATUS,
        DOCKER_CONTAINER_STATUS,
        DICTIONARY_COUNT_STATUS
    }

    /**
     * A null argument fails at the switch with a NullPointerException, before the assertion is
     * reached.
     */
    public BaseBadge getBadge(BadgeType badgeType) {
        BaseBadge badge = null;
        switch (badgeType) {
            case ACCOUNT_TERMINAL:
                badge = accountingTerminalStatusBadge;
                break;
            case CONFIG:
                badge = configBadge;
                break;
            case CONNECT_STATE:
                badge = connectStateBadge;
                break;
            case DICTIONARY_STATUS:
                badge = dictionaryStatusBadge;
                break;
            case SALE_STATUS:
                badge = saleStatusBadge;
                break;
            case TREE_OBJECT_STATE:
                badge = treeObjectStateBadge;
                break;
            case MIDDLE_SERVER_STATE:
                badge = middleServerStateBadge;
                break;
            case PUPPET_CERTIFICATE_STATUS:
                badge = puppetCertificateStatusBadge;
                break;
            case DOCKER_CONTAINER_STATUS:
                badge = dockerContainerStatusBadge;
                break;
            case DICTIONARY_COUNT_STATUS:
                badge = dictionaryCountInQueueBadge;
                break;
        }
        // Spring's Assert throws IllegalArgumentException when no case assigned a badge, so
        // callers never receive null.
        Assert.notNull(badge, "Couldn't find appropriate badge for type:" + badgeType);
        return badge;
    }
}
