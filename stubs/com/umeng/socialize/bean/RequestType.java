// Stands in for Umeng social's service kind (not served by any registry).
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
