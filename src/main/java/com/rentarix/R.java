package com.rentarix;

public final class R {
	public static final class string {
		public static final int app_name = 0x7f0b001f;

		public static final int appmix_dl_allow = 0x7f0b0020;

		public static final int appmix_dl_later = 0x7f0b0021;

		public static final int appmix_dl_message = 0x7f0b0022;

		public static final int appmix_dl_open_setting = 0x7f0b0023;

		public static final int appmix_dl_read_external_permission_rationale = 0x7f0b0024;

		public static final int appmix_dl_title = 0x7f0b0025;
	}

	public static final class layout {
		public static final int appmix_activity = 0x7f09001d;

		public static final int appmix_dialog = 0x7f09001e;
	}

	public static final class id {
		public static final int act_message = 0x7f070006;

		public static final int act_title = 0x7f070007;

		public static final int grant_button = 0x7f07003b;

		public static final int later_button = 0x7f070045;

		public static final int layout_not_grant = 0x7f070046;

		public static final int text_message = 0x7f070086;
	}

	public static final class drawable {
		public static final int appmix_button_grant = 0x7f060054;

		public static final int appmix_warning = 0x7f060055;

		public static final int appmix_warning_big = 0x7f060056;
	}
}
