// Stand-in for the vivo SDK's adapter class that the Tencent mediation preloads by class name.
package com.vivo.mobilead.util;

public class TTAdManagerHolder {
}
