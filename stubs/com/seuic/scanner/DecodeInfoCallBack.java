// Stand-in for the Seuic scanner SDK's DecodeInfoCallBack: where the scanner hands each decoded code.
package com.seuic.scanner;

public interface DecodeInfoCallBack {
    void onDecodeComplete(DecodeInfo decodeInfo);
}
