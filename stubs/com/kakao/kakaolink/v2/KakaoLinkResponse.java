// Stand-in for the KakaoLink v2 response (com.kakao.kakaolink.v2.KakaoLinkResponse): the answer to a template sent.
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
