// Stands in for the QQ open SDK's entry class (not served by any registry); the callers only
// declare a field of this type.
package com.tencent.tauth;

public class Tencent {
}
