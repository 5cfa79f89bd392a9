// Stands in for Umeng social's service kind, under the name the callers use (not served by any
// registry).
package com.umeng.socialize.bean;

public enum l {
    SOCIAL
}
