// Stand-in for the Naver map SDK's OnMapReadyCallback (com.naver.maps.map): told when MapView's NaverMap is ready.
package com.naver.maps.map;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
    void onMapReady(@NonNull NaverMap naverMap);
}
