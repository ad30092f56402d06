package com.talnora.basesdk.efunbaselibrary;

public final class R {
	//泛指类别
	public static final class array {
		//字符串数组资源
		public static final int cn_params_name = 0x7f0c0001;
		public static final int en_params_name = 0x7f0c0002;
		public static final int metadata=0x7f0c0006;
		public static final int provider=0x7f0c0007;
		public static final int receiver=0x7f0c0008;
		public static final int service=0x7f0c0009;
		public static final int uses_feature=0x7f0c000a;
		public static final int uses_permission=0x7f0c000b;
		public static final int activity = 0x7f0c0000;
	}
	//泛指字符串的id
	public static final class string {
		public static final int ar_ae_efunGoogleBuyFailError = 0x7f070062;
		public static final int ar_ae_efunGoogleServerError = 0x7f070063;
		public static final int ar_ae_efunGoogleStoreError = 0x7f070064;

		public static final int de_de_efunGoogleBuyFailError = 0x7f070067;
		public static final int de_de_efunGoogleServerError = 0x7f070068;
		public static final int de_de_efunGoogleStoreError = 0x7f070069;
		
		public static final int en_id_efunGoogleBuyFailError = 0x7f070138;
		public static final int en_id_efunGoogleServerError = 0x7f070139;
		public static final int en_id_efunGoogleStoreError = 0x7f07013a;

		public static final int en_us_efunGoogleBuyFailError = 0x7f0701ad;
		public static final int en_us_efunGoogleServerError = 0x7f0701ae;
		public static final int en_us_efunGoogleStoreError = 0x7f0701af;

		public static final int efunGoogleBuyFailError = 0x7f070116;
		public static final int efunGoogleServerError = 0x7f070118;
		public static final int efunGoogleStoreError = 0x7f070119;

		public static final int ko_kr_efunGoogleBuyFailError = 0x7f0701bf;
		public static final int ko_kr_efunGoogleServerError = 0x7f0701c0;
		public static final int ko_kr_efunGoogleStoreError = 0x7f0701c1;

		public static final int ru_ru_efunGoogleBuyFailError = 0x7f07023f;
		public static final int ru_ru_efunGoogleServerError = 0x7f070240;
		public static final int ru_ru_efunGoogleStoreError = 0x7f070241;

		public static final int th_th_efunGoogleBuyFailError = 0x7f070242;
		public static final int th_th_efunGoogleServerError = 0x7f070243;
		public static final int th_th_efunGoogleStoreError = 0x7f070244;

		public static final int vi_vn_efunGoogleBuyFailError = 0x7f070248;
		public static final int vi_vn_efunGoogleServerError = 0x7f070249;
		public static final int vi_vn_efunGoogleStoreError = 0x7f07024a;

		public static final int zh_ch_efunGoogleBuyFailError = 0x7f0702bf;
		public static final int zh_ch_efunGoogleServerError = 0x7f0702c0;
		public static final int zh_ch_efunGoogleStoreError = 0x7f0702c1;

		public static final int zh_hk_efunGoogleBuyFailError = 0x7f0702c2;
		public static final int zh_hk_efunGoogleServerError = 0x7f0702c3;
		public static final int zh_hk_efunGoogleStoreError = 0x7f0702c4;
	}
	//泛指样式的id
	public static final class style {
		public static final int Efun_Theme_DeviceDefault = 2131296480;
		public static final int Efun_Theme_DeviceDefault_Fullscreen = 2131296481;
		public static final int Efun_Theme_DeviceDefault_Fullscreen_NoTranslucent = 2131296482;
	}
}
