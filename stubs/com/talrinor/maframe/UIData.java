// Stand-in for the page-data base class of the talrinor "maframe" UI framework that the WePay
// payment SDK is built on; no registry serves it.
package com.talrinor.maframe;

public class UIData {
}
