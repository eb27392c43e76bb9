/*
 * Read-only holder for an access key pair, security token and bucket name. There are no setters,
 * so new values arrive as a new instance rather than by updating this one.
 */
package com.sysaza.app.bean;

/**
 * 阿里云 OSS 临时凭证（STS）
 */
public class AliyunOssCertificate {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucket;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getBucket() {
        return bucket;
    }
}
