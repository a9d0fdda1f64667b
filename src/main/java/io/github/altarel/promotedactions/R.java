package io.github.altarel.promotedactions;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f0b0001;
		public static final int dim56dp = 0x7f0b0003;
		public static final int dim78dp = 0x7f0b0004;
		public static final int img_button_height_width = 0x7f0b0011;
	}
	public static final class drawable {
		public static final int ic_launcher = 0x7f0200fa;
		public static final int altarel_fab_circle = 0x7f02015a;
		public static final int rounded_button_shadow = 0x7f020173;
	}
	public static final class id {
		public static final int action_settings = 0x7f10016e;
		public static final int imageButton = 0x7f100145;
		public static final int textView = 0x7f100144;
	}
	public static final class layout {
		public static final int main_promoted_action_button = 0x7f04003d;
		public static final int promoted_action_button = 0x7f04005f;
		public static final int promoted_action_button_label = 0x7f040060;
	}
	public static final class menu {
		public static final int library_promoted_actions = 0x7f110001;
	}
	public static final class string {
		public static final int action_settings = 0x7f090036;
		public static final int app_name = 0x7f09003b;
		public static final int hello_world = 0x7f090067;
	}
}
