/*
 * Supplies the connection settings for the remote REST service and joins them into one base URL.
 * Each of the five parts is a Spring property with a built-in default, and the setters can replace
 * any part later. getMainUrlPathWithSuffix reads the fields each time it is called, so it reflects
 * such changes.
 */
package su.obvaza.controlcenter.services;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ConnectionsDistributingService {

    @Value("${cs.protocol:http://}")
    private String protocol;

    @Value("${cs.host:localhost}")
    private String host;

    @Value("${cs.port:8080}")
    private String port;

    @Value("${cs.contextPath:/CSrest/}")
    private String contextPath;

    @Value("${cs.contextPathSuffix:rest/}")
    private String contextPathSuffix;

    public String getMainUrlPathWithSuffix() {
        final StringBuilder builder = new StringBuilder();
        builder.append(protocol);
        builder.append(host);
        builder.append(":");
        builder.append(port);
        builder.append(contextPath);
        builder.append(contextPathSuffix);
        return builder.toString();
    }


    public String getProtocol() {
        return this.protocol;
    }

    public String getHost() {
        return this.host;
    }

    public String getPort() {
        return this.port;
    }

    public String getContextPath() {
        return this.contextPath;
    }

    public String getContextPathSuffix() {
        return this.contextPathSuffix;
    }

    public void setProtocol(final String protocol) {
        this.protocol = protocol;
    }

    public void setHost(final String host) {
        this.host = host;
    }

    public void setPort(final String port) {
        this.port = port;
    }

    public void setContextPath(final String contextPath) {
        this.contextPath = contextPath;
    }

    public void setContextPathSuffix(final String contextPathSuffix) {
        this.contextPathSuffix = contextPathSuffix;
    }
}
