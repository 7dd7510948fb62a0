package com.obnovex.android.ms;

public final class R {
    public static final class array {
        public static final int duration_dialog_values=0x7f060002;
        public static final int duration_element_keys=0x7f060000;
        public static final int duration_element_values=0x7f060001;
        public static final int frame_dialog_values=0x7f060005;
        public static final int frame_element_keys=0x7f060003;
        public static final int frame_element_values=0x7f060004;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int android1324221856125=0x7f020000;
        public static final int android1324222060947=0x7f020001;
        public static final int android1324222320582=0x7f020002;
        public static final int back_board=0x7f020003;
        public static final int folder_icon=0x7f020004;
        public static final int frame_aqua_blue=0x7f020005;
        public static final int frame_champagne_gold=0x7f020006;
        public static final int frame_dark_gray=0x7f020007;
        public static final int frame_milky_pink=0x7f020008;
        public static final int frame_snow_white=0x7f020009;
        public static final int frame_tricorol=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int jpeg_icon=0x7f02000c;
        public static final int machiphoto_icon=0x7f02000d;
        public static final int machiphoto_icon2_l=0x7f02000e;
        public static final int machiphoto_icon2_s=0x7f02000f;
        public static final int machiphoto_icon_l=0x7f020010;
        public static final int nashi=0x7f020011;
        public static final int prettyxbfast_p24_wh_nl_s=0x7f020012;
        public static final int prettyxfast_p24_wh_nl_s=0x7f020013;
        public static final int prettyxplay_p24_wh_nl_m=0x7f020014;
        public static final int transparent_background=0x7f020016;
        public static final int wback_board=0x7f020015;
    }
    public static final class id {
        public static final int FrameLayout01_al=0x7f080009;
        public static final int FrameLayout02_al=0x7f08000a;
        public static final int FrameLayout03_al=0x7f08000f;
        public static final int FrameLayout04_al=0x7f08000d;
        public static final int FrameLayout05_al=0x7f08000b;
        public static final int ImageButton01=0x7f080007;
        public static final int ImageButton02=0x7f080006;
        public static final int ImageView01_al=0x7f08000e;
        public static final int ImageView02_al=0x7f080010;
        public static final int ImageView03_al=0x7f08000c;
        public static final int PsCtrl_button_help=0x7f080016;
        public static final int PsCtrl_button_setting=0x7f080012;
        public static final int PsCtrl_frameLayout_pause=0x7f080020;
        public static final int PsCtrl_frameLayout_play=0x7f080021;
        public static final int PsCtrl_frameLayout_view=0x7f080011;
        public static final int PsCtrl_imageButton_next=0x7f08001c;
        public static final int PsCtrl_imageButton_pause=0x7f080022;
        public static final int PsCtrl_imageButton_play=0x7f080023;
        public static final int PsCtrl_imageButton_prev=0x7f08001a;
        public static final int PsCtrl_textView_filename=0x7f080026;
        public static final int Ps_linearLayout_next=0x7f08001b;
        public static final int Ps_linearLayout_prev=0x7f080019;
        public static final int TextView01=0x7f08002d;
        public static final int TextView02=0x7f08002e;
        public static final int TextView03=0x7f08002f;
        public static final int TextView04=0x7f080030;
        public static final int TextView05=0x7f080031;
        public static final int TextView06=0x7f080032;
        public static final int TextView07=0x7f080033;
        public static final int TextView08=0x7f080034;
        public static final int ad=0x7f080000;
        public static final int button2=0x7f080014;
        public static final int folderlistRow=0x7f080029;
        public static final int folderlistRowIcon=0x7f08002a;
        public static final int folderlistRowText=0x7f08002b;
        public static final int frameLayout3=0x7f08001f;
        public static final int imageButton1=0x7f080008;
        public static final int imageSwitcher1=0x7f08002c;
        public static final int imageView1=0x7f080036;
        public static final int linearLayout1=0x7f080002;
        public static final int linearLayout10=0x7f08001d;
        public static final int linearLayout11=0x7f08001e;
        public static final int linearLayout12=0x7f080024;
        public static final int linearLayout13=0x7f080025;
        public static final int linearLayout2=0x7f080005;
        public static final int linearLayout3=0x7f080001;
        public static final int linearLayout4=0x7f080013;
        public static final int linearLayout5=0x7f080015;
        public static final int linearLayout6=0x7f080017;
        public static final int linearLayout8=0x7f080018;
        public static final int linearLayoutAdmob=0x7f080035;
        public static final int listView1=0x7f080004;
        public static final int radioButton1=0x7f080003;
        public static final int reffolderTextView=0x7f080027;
        public static final int setReffolderButton=0x7f080028;
    }
    public static final class layout {
        public static final int admob=0x7f030000;
        public static final int copy_of_photostand_folderlist=0x7f030001;
        public static final int cpoy_photostand_folderlist=0x7f030002;
        public static final int frame_layout_al=0x7f030003;
        public static final int photostand_control=0x7f030004;
        public static final int photostand_folderlist=0x7f030005;
        public static final int photostand_folderlist_row=0x7f030006;
        public static final int photostand_frame_selector=0x7f030007;
        public static final int photostand_introduction=0x7f030008;
        public static final int photostand_widget=0x7f030009;
    }
    public static final class string {
        public static final int WIDGET_IMGUPDATE=0x7f050001;
        public static final int WIDGET_ONCLICK=0x7f050000;
        public static final int admob_key=0x7f05002f;
        public static final int app_name=0x7f050029;
        public static final int appwidget_label_2x2=0x7f05002a;
        public static final int appwidget_label_3x2=0x7f05002b;
        public static final int appwidget_label_3x3=0x7f05002c;
        public static final int appwidget_label_4x2=0x7f05002d;
        public static final int appwidget_label_4x4=0x7f05002e;
        public static final int category_title_settings=0x7f05001e;
        public static final int control_close=0x7f050002;
        public static final int control_help=0x7f050003;
        public static final int control_settings=0x7f050004;
        public static final int decode_error=0x7f05000a;
        public static final int details=0x7f05001b;
        public static final int details_url=0x7f05001c;
        public static final int duration_dialog_title=0x7f05000e;
        public static final int duration_key=0x7f05000b;
        public static final int duration_summary=0x7f05000d;
        public static final int duration_title=0x7f05000c;
        public static final int duration_verb=0x7f05000f;
        public static final int frame_default_value=0x7f050014;
        public static final int frame_dialog_title=0x7f050013;
        public static final int frame_key=0x7f050010;
        public static final int frame_summary=0x7f050012;
        public static final int frame_title=0x7f050011;
        public static final int info1=0x7f050017;
        public static final int info2=0x7f050018;
        public static final int info3=0x7f050019;
        public static final int info4=0x7f05001a;
        public static final int intro=0x7f050015;
        public static final int no_image=0x7f050005;
        public static final int no_image_lead_msgline1=0x7f050006;
        public static final int no_image_lead_msgline2=0x7f050007;
        public static final int no_image_lead_msgline3=0x7f050008;
        public static final int no_image_lead_msgline4=0x7f050009;
        public static final int photostand_preference_filename=0x7f05001d;
        public static final int random_key=0x7f05001f;
        public static final int random_off_str=0x7f050022;
        public static final int random_on_str=0x7f050021;
        public static final int random_title=0x7f050020;
        public static final int reffolder_default_value=0x7f050026;
        public static final int reffolder_dialog_title=0x7f050023;
        public static final int reffolder_key=0x7f050024;
        public static final int reffolder_set_button=0x7f050027;
        public static final int reffolder_set_dialog_message=0x7f050028;
        public static final int reffolder_title=0x7f050025;
        public static final int timer_start_message=0x7f050031;
        public static final int timer_stop_message=0x7f050030;
        public static final int uses=0x7f050016;
    }
    public static final class style {
        public static final int Theme_MyTranslucent=0x7f070000;
    }
    public static final class xml {
        public static final int hms_img_widget_2x2=0x7f040000;
        public static final int hms_img_widget_3x2=0x7f040001;
        public static final int hms_img_widget_3x3=0x7f040002;
        public static final int hms_img_widget_4x2=0x7f040003;
        public static final int hms_img_widget_4x4=0x7f040004;
        public static final int photostand=0x7f040005;
        public static final int photostand_preference_screen=0x7f040006;
    }
}
