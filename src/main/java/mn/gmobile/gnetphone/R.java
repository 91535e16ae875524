package mn.gmobile.gnetphone;

public final class R {
    /**
 * Animation resource IDs. Each value has the form 0x7fTTEEEE: 0x7f is the app package, TT the
 * resource type (0x04 here) and EEEE the entry index. For example, fadein = 0x7f040000 is type
 * 0x04, entry 0.
 */
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int fadeindelayed=0x7f040001;
        public static final int fadeout=0x7f040002;
        public static final int fadeoutdelayed=0x7f040003;
        public static final int flipin=0x7f040004;
        public static final int flipout=0x7f040005;
        public static final int hold=0x7f040006;
        public static final int rotate_in=0x7f040007;
        public static final int rotate_out=0x7f040008;
        public static final int slidefrombottom=0x7f040009;
        public static final int slidefromtop=0x7f04000a;
        public static final int slidefromtophigh=0x7f04000b;
        public static final int slideoutbottom=0x7f04000c;
        public static final int slideouttop=0x7f04000d;
        public static final int slideouttophigh=0x7f04000e;
        public static final int activity_animation_intent_slide_out_left=0x7f04000f;
        public static final int activity_animation_sip_account_slide_in_right=0x7f040010;
        public static final int activity_animation_sip_account_slide_out_left_then_up=0x7f040011;
        public static final int activity_animation_sip_account_slide_out_right=0x7f040012;
        public static final int activity_animation_slide_in_left_then_up=0x7f040013;
        public static final int fade_in=0x7f040014;
        public static final int fade_out=0x7f040015;
        public static final int hold_animation_2=0x7f040016;
        public static final int instant=0x7f040017;
        public static final int pull_in_left=0x7f040018;
        public static final int push_out_left=0x7f040019;
        public static final int slide_in_down=0x7f04001a;
        public static final int slide_in_up=0x7f04001b;
        public static final int slide_out_down=0x7f04001c;
        public static final int slide_out_up=0x7f04001d;
        public static final int zoom_in=0x7f04001e;
        public static final int zoom_out=0x7f04001f;
    }
    public static final class array {
        /**
         * Entries are sorted by name, not by ID. audiomodes (entry 0x0a) and dtmfmodes (entry
         * 0x04) show that the ID order is unrelated to the field order.
         */
        public static final int audiomodes=0x7f06000a;
        public static final int dtmfmodes=0x7f060004;
        public static final int modevalues=0x7f06000b;
        public static final int newaccounts=0x7f060003;
        public static final int playbackmodes=0x7f060008;
        public static final int playbackvalues=0x7f060009;
        public static final int sourcemodes=0x7f060006;
        public static final int sourcevalues=0x7f060007;
        public static final int toplevelsettings=0x7f060002;
        public static final int transport_types=0x7f060000;
        public static final int transportmodes=0x7f060005;
        public static final int tutorials=0x7f060001;
        public static final int frequently_asked_questions=0x7f06000c;
        public static final int settings_menu_items=0x7f06000d;
        public static final int frequently_asked_answers=0x7f06000e;
        public static final int preconfigured_accounts=0x7f06000f;
    }
    /**
 * Custom attribute IDs under type 0x01. R$styleable lists these same values inside its int arrays.
 */
    public static final class attr {
        public static final int changeNumButtonText=0x7f010002;
        public static final int confirmMode=0x7f010003;
        public static final int disableButtonText=0x7f010001;
        public static final int enableButtonText=0x7f010000;
        public static final int reason=0x7f010005;
        public static final int serviceClass=0x7f010004;
    }
    /**
 * Boolean resource IDs. They hold only references; the true or false value itself lives in the
 * resources and can differ by configuration.
 */
    public static final class bool {
        public static final int allow_emergency_numbers_in_call_log=0x7f09000c;
        public static final int allow_local_dtmf_tones=0x7f090008;
        public static final int auto_retry_enabled=0x7f090007;
        public static final int config_enable_dialer_key_vibration=0x7f090003;
        public static final int config_show_onscreen_dial_button=0x7f090009;
        public static final int config_voice_privacy_disable=0x7f09000e;
        public static final int csp_enabled=0x7f09000d;
        public static final int dtmf_type_enabled=0x7f090006;
        public static final int hac_enabled=0x7f090005;
        public static final int has_in_call_noise_suppression=0x7f09000b;
        public static final int ignore_sim_network_locked_events=0x7f090000;
        public static final int send_mic_mute_to_AudioManager=0x7f09000a;
        public static final int sim_network_unlock_allow_dismiss=0x7f090001;
        public static final int tty_enabled=0x7f090004;
        public static final int world_phone=0x7f090002;
    }
    /**
 * Color resource IDs under type 0x08. A value must be resolved through Resources before it can be
 * used as a color, because the constant is an ID, not an ARGB value.
 */
    public static final class color {
        public static final int darkblue=0x7f08000c;
        public static final int dialer_button_text=0x7f080012;
        public static final int dialer_matchHighlight=0x7f080000;
        public static final int dtmf_dialer_display_text=0x7f080005;
        public static final int image_border_center=0x7f080009;
        public static final int image_border_end=0x7f080008;
        public static final int image_border_start=0x7f080007;
        public static final int incall_callTypeSip=0x7f080001;
        public static final int incall_call_banner_background=0x7f080002;
        public static final int incall_call_banner_text_color=0x7f080004;
        public static final int incall_call_state_label_background=0x7f080003;
        public static final int liteblue=0x7f08000b;
        public static final int people_app_theme_color=0x7f080006;
        public static final int sipaccounts=0x7f08000e;
        public static final int tabDark=0x7f080010;
        public static final int tabMedium=0x7f08000f;
        public static final int tabTransparent=0x7f080011;
        public static final int transparent=0x7f08000d;
        public static final int white=0x7f08000a;
        public static final int light_orange_weak=0x7f080013;
        public static final int list_separator=0x7f080014;
    }
    /**
 * Dimension resource IDs under type 0x0b. Resolving one gives a size scaled for the device, not
 * the raw number shown here.
 */
    public static final class dimen {
        public static final int button_cluster_side_padding=0x7f0b000b;
        public static final int call_banner_height=0x7f0b0000;
        public static final int call_banner_name_number_right_padding=0x7f0b0007;
        public static final int call_banner_side_padding=0x7f0b0003;
        public static final int call_banner_top_bottom_padding=0x7f0b0004;
        public static final int call_state_label_right_padding=0x7f0b0005;
        public static final int call_state_label_top_bottom_padding=0x7f0b0006;
        public static final int contact_photo_inset_height=0x7f0b000d;
        public static final int contact_photo_inset_left_margin=0x7f0b000e;
        public static final int contact_photo_inset_width=0x7f0b000c;
        public static final int corner_radius=0x7f0b0019;
        public static final int dialpad_digits_text_size=0x7f0b0016;
        public static final int dialpad_horizontal_margin=0x7f0b0014;
        public static final int dialpad_vertical_margin=0x7f0b0015;
        public static final int emergency_dialer_digits_height=0x7f0b0017;
        public static final int in_call_button_height=0x7f0b0008;
        public static final int in_call_button_width=0x7f0b0009;
        public static final int in_call_end_button_height=0x7f0b000a;
        public static final int in_call_incoming_call_widget_height=0x7f0b0002;
        public static final int in_call_touch_ui_upper_margin=0x7f0b0001;
        public static final int otaactivate_layout_marginTop=0x7f0b0011;
        public static final int otabase_layout_marginTop=0x7f0b000f;
        public static final int otabase_minHeight=0x7f0b0010;
        public static final int otalistenprogress_layout_marginTop=0x7f0b0012;
        public static final int otasuccessfail_layout_marginTop=0x7f0b0013;
        public static final int provider_overlay_top_margin=0x7f0b0018;
        public static final int tab_space=0x7f0b001b;
        public static final int tab_space_bottom_line=0x7f0b001d;
        public static final int tab_space_plus1=0x7f0b001c;
        public static final int tab_space_top=0x7f0b001a;
        public static final int tab_space_unselected_top=0x7f0b001e;
    }
    /**
 * Drawable resource IDs under type 0x02. Entry indices run 0x00 to 0x8f with no gaps, so this type
 * has 144 entries.
 */
    public static final class drawable {
        public static final int about4android=0x7f020000;
        public static final int about_icon=0x7f020001;
        public static final int accounts_icon=0x7f020002;
        public static final int actionsheet=0x7f020003;
        public static final int addaccount=0x7f020004;
        public static final int addbtn_basic=0x7f020005;
        public static final int addcall=0x7f020006;
        public static final int addcontact32=0x7f020007;
        public static final int addcontact48=0x7f020008;
        public static final int alert_dialog_icon=0x7f020009;
        public static final int answer_btn=0x7f02000a;
        public static final int answer_call=0x7f02000b;
        public static final int backcall=0x7f02000c;
        public static final int backspace_back=0x7f02000d;
        public static final int backspace_btn=0x7f02000e;
        public static final int backspacebtn_high=0x7f02000f;
        public static final int balance=0x7f020010;
        public static final int box=0x7f020011;
        public static final int btn_call_pressed=0x7f020012;
        public static final int call_button=0x7f020013;
        public static final int callback=0x7f020014;
        public static final int callbtn=0x7f020015;
        public static final int callbtn_high=0x7f020016;
        public static final int callbtnimg=0x7f020017;
        public static final int callbtnsel=0x7f020018;
        public static final int callcentric_small=0x7f020019;
        public static final int cancel=0x7f02001a;
        public static final int contact_avatar=0x7f02001b;
        public static final int contacts=0x7f02001c;
        public static final int contacts20=0x7f02001d;
        public static final int contacts_high=0x7f02001e;
        public static final int crblackbtn=0x7f02001f;
        public static final int crgreenbtn=0x7f020020;
        public static final int dialler_button=0x7f020021;
        public static final int dialpad=0x7f020022;
        public static final int dismiss=0x7f020023;
        public static final int end_call_btn=0x7f020024;
        public static final int end_call_button=0x7f020025;
        public static final int error=0x7f020026;
        public static final int favbak=0x7f020027;
        public static final int favorite_add=0x7f020028;
        public static final int favorite_add1=0x7f020029;
        public static final int favorite_add2=0x7f02002a;
        public static final int favorite_add2_dark=0x7f02002b;
        public static final int free_small=0x7f02002c;
        public static final int gear=0x7f02002d;
        public static final int generic=0x7f02002e;
        public static final int green_divider=0x7f02002f;
        public static final int greentick=0x7f020030;
        public static final int help_icon=0x7f020031;
        public static final int help_ruleicon=0x7f020032;
        public static final int hide_menu=0x7f020033;
        public static final int history=0x7f020034;
        public static final int history20=0x7f020035;
        public static final int historysel=0x7f020036;
        public static final int historysel1=0x7f020037;
        public static final int hold_basic=0x7f020038;
        public static final int ic_end_call=0x7f020039;
        public static final int ic_launcher=0x7f02003a;
        public static final int icon=0x7f02003b;
        public static final int imageviewbkspace=0x7f02003c;
        public static final int incallbtn=0x7f02003d;
        public static final int incoming_call=0x7f02003e;
        public static final int incoming_notif=0x7f02003f;
        public static final int ind20=0x7f020040;
        public static final int keypad=0x7f020041;
        public static final int keypad_basic=0x7f020042;
        public static final int keypadsel=0x7f020043;
        public static final int keypadsel20=0x7f020044;
        public static final int login=0x7f020045;
        public static final int loginscreen=0x7f020046;
        public static final int mail40=0x7f020047;
        public static final int menu_add=0x7f020048;
        public static final int menu_exit=0x7f020049;
        public static final int menu_settings=0x7f02004a;
        public static final int mergebtn_basic=0x7f02004b;
        public static final int missed_call=0x7f02004c;
        public static final int missed_notif=0x7f02004d;
        public static final int mute_basic=0x7f02004e;
        public static final int myaccounts_icon=0x7f02004f;
        public static final int network=0x7f020050;
        public static final int newaccount=0x7f020051;
        public static final int newaccountback=0x7f020052;
        public static final int newrule=0x7f020053;
        public static final int newsplash=0x7f020054;
        public static final int next=0x7f020055;
        public static final int no_network=0x7f020056;
        public static final int no_network40=0x7f020057;
        public static final int not_registered=0x7f020058;
        public static final int not_registered40=0x7f020059;
        public static final int notiferror=0x7f02005a;
        public static final int notifreg=0x7f02005b;
        public static final int notifrerror=0x7f02005c;
        public static final int numberpicker=0x7f02005d;
        public static final int ok=0x7f02005e;
        public static final int ok128=0x7f02005f;
        public static final int outgoing_call=0x7f020060;
        public static final int phone_label=0x7f020061;
        public static final int photo_background=0x7f020062;
        public static final int prefs_icon=0x7f020063;
        public static final int register_error=0x7f020064;
        public static final int register_error40=0x7f020065;
        public static final int registered=0x7f020066;
        public static final int registered40=0x7f020067;
        public static final int registering=0x7f020068;
        public static final int registering40=0x7f020069;
        public static final int rounded_edittext=0x7f02006a;
        public static final int rule_icon=0x7f02006b;
        public static final int settings=0x7f02006c;
        public static final int settings20=0x7f02006d;
        public static final int settings_high=0x7f02006e;
        public static final int sipdetail_row=0x7f02006f;
        public static final int sipgate_small=0x7f020070;
        public static final int smallsplash=0x7f020071;
        public static final int speaker_off=0x7f020072;
        public static final int speaker_on=0x7f020073;
        public static final int spkr_basic=0x7f020074;
        public static final int splash=0x7f020075;
        public static final int splitbtn_basic=0x7f020076;
        public static final int star=0x7f020077;
        public static final int star20=0x7f020078;
        public static final int starsel=0x7f020079;
        public static final int support=0x7f02007a;
        public static final int swap_call=0x7f02007b;
        public static final int tab_contacts=0x7f02007c;
        public static final int tab_dialler=0x7f02007d;
        public static final int tab_favorites=0x7f02007e;
        public static final int tab_focus=0x7f02007f;
        public static final int tab_history=0x7f020080;
        public static final int tab_indicator=0x7f020081;
        public static final int tab_press=0x7f020082;
        public static final int tab_selected=0x7f020083;
        public static final int tab_settings=0x7f020084;
        public static final int tab_unselected=0x7f020085;
        public static final int transfer=0x7f020086;
        public static final int transfer_basic=0x7f020087;
        public static final int vm_btn=0x7f020088;
        public static final int vm_button=0x7f020089;
        public static final int vmbtn_high=0x7f02008a;
        public static final int voicemail=0x7f02008b;
        public static final int xfer=0x7f02008c;
        /**
         * These last three entries break the alphabetical order but continue the entry indices
         * (0x8d to 0x8f). Entries are added at the end, so existing IDs keep their values.
         */
        public static final int separator_red=0x7f02008d;
        public static final int separator_green=0x7f02008e;
        public static final int grayBg=0x7f02008f;
        public static final int addrulemedium=0x7f020090;
        public static final int fmc=0x7f020091;
        public static final int misc_application=0x7f020092;
        public static final int no_photo_displayed=0x7f020093;
        public static final int rule=0x7f020094;
        public static final int sip_account=0x7f020095;
        public static final int tooltips=0x7f020096;
        public static final int ab_ic_network_dis=0x7f020097;
        public static final int ab_ic_not_reg=0x7f020098;
        public static final int ab_ic_reg=0x7f020099;
        public static final int ab_ic_register_err=0x7f02009a;
        public static final int ab_ic_registering=0x7f02009b;
        public static final int add_icon_square=0x7f02009c;
        public static final int add_new_manual_account=0x7f02009d;
        public static final int agent_green=0x7f02009e;
        public static final int agent_red=0x7f02009f;
        public static final int apps=0x7f0200a0;
        public static final int blank_circular=0x7f0200a1;
        public static final int callcentric=0x7f0200a2;
        public static final int dialpad_icon=0x7f0200a3;
        public static final int down_arrow=0x7f0200a4;
        public static final int favicon=0x7f0200a5;
        public static final int freephonie=0x7f0200a6;
        public static final int gcom_logo=0x7f0200a7;
        public static final int greenalert=0x7f0200a8;
        public static final int ic_contact_picture=0x7f0200a9;
        public static final int ic_contact_picture_mask_2=0x7f0200aa;
        public static final int network_unavailable=0x7f0200ab;
        public static final int networkunavailable=0x7f0200ac;
        public static final int notregistered16=0x7f0200ad;
        public static final int people_icon=0x7f0200ae;
        public static final int profile_icon_square=0x7f0200af;
        public static final int recent_calls_icon=0x7f0200b0;
        public static final int redalert=0x7f0200b1;
        public static final int registered16=0x7f0200b2;
        public static final int registererror16=0x7f0200b3;
        public static final int registering16=0x7f0200b4;
        public static final int settings_icon=0x7f0200b5;
        public static final int sipgate_uk=0x7f0200b6;
        public static final int star_icon=0x7f0200b7;
        public static final int up_arrow=0x7f0200b8;
        public static final int voicemailwhite=0x7f0200b9;
    }
    /**
 * View ID constants under type 0x07, used with findViewById. Names such as icon and dialpad also
 * appear in R$drawable, but each type is its own namespace. The values differ (for example,
 * id.icon = 0x7f0700e1 and drawable.icon = 0x7f02003b), so an ID from one class must never be
 * passed where the other type is expected.
 */
    public static final class id {
        public static final int about_main=0x7f07000c;
        public static final int aboutscreen=0x7f07000d;
        public static final int accounts_back=0x7f0700e3;
        public static final int accounts_string=0x7f0700e4;
        public static final int accountslist=0x7f0700e5;
        public static final int activation=0x7f070001;
        public static final int activeaccount=0x7f0700d9;
        public static final int addButton1=0x7f070095;
        public static final int addContactBtn=0x7f07001b;
        public static final int addcontactmenu=0x7f0700f0;
        public static final int addrule_button=0x7f0700d5;
        public static final int answerBtn=0x7f0700ab;
        public static final int arrow_right=0x7f0700cf;
        public static final int attendedlist=0x7f070011;
        public static final int backbtn=0x7f0700c8;
        public static final int bottom_panel=0x7f0700a3;
        public static final int btnCluster=0x7f07008c;
        public static final int btnLogin=0x7f0700c7;
        public static final int busy=0x7f070005;
        public static final int call1=0x7f070050;
        public static final int callImage=0x7f070018;
        public static final int callbkgndtext=0x7f070017;
        public static final int calldetaillist=0x7f070016;
        public static final int calldetailphoto=0x7f070012;
        public static final int calldirection=0x7f0700cc;
        public static final int calledparty=0x7f070087;
        public static final int codecinuse=0x7f07008a;
        public static final int confirm=0x7f070000;
        public static final int cont1=0x7f0700ee;
        public static final int contactlist=0x7f070019;
        public static final int contacts_framephoto12=0x7f07007c;
        /**
         * The contacts_* IDs come in twelve numbered groups of photo, type and number, with
         * consecutive entry indices. For example, group 1 uses photo 0x5b, type 0x5c and number
         * 0x5d. The suffix number does not follow the entry order, because the groups are sorted
         * by name: contacts_number10 sorts before contacts_number2.
         */
        public static final int contacts_number1=0x7f07005d;
        public static final int contacts_number10=0x7f070078;
        public static final int contacts_number11=0x7f07007b;
        public static final int contacts_number12=0x7f07007f;
        public static final int contacts_number2=0x7f070060;
        public static final int contacts_number3=0x7f070063;
        public static final int contacts_number4=0x7f070066;
        public static final int contacts_number5=0x7f070069;
        public static final int contacts_number6=0x7f07006c;
        public static final int contacts_number7=0x7f07006f;
        public static final int contacts_number8=0x7f070072;
        public static final int contacts_number9=0x7f070075;
        public static final int contacts_photo1=0x7f07005b;
        public static final int contacts_photo10=0x7f070076;
        public static final int contacts_photo11=0x7f070079;
        public static final int contacts_photo12=0x7f07007d;
        public static final int contacts_photo2=0x7f07005e;
        public static final int contacts_photo3=0x7f070061;
        public static final int contacts_photo4=0x7f070064;
        public static final int contacts_photo5=0x7f070067;
        public static final int contacts_photo6=0x7f07006a;
        public static final int contacts_photo7=0x7f07006d;
        public static final int contacts_photo8=0x7f070070;
        public static final int contacts_photo9=0x7f070073;
        public static final int contacts_search=0x7f07001a;
        public static final int contacts_type1=0x7f07005c;
        public static final int contacts_type10=0x7f070077;
        public static final int contacts_type11=0x7f07007a;
        public static final int contacts_type12=0x7f07007e;
        public static final int contacts_type2=0x7f07005f;
        public static final int contacts_type3=0x7f070062;
        public static final int contacts_type4=0x7f070065;
        public static final int contacts_type5=0x7f070068;
        public static final int contacts_type6=0x7f07006b;
        public static final int contacts_type7=0x7f07006e;
        public static final int contacts_type8=0x7f070071;
        public static final int contacts_type9=0x7f070074;
        public static final int contactslistview=0x7f07001c;
        public static final int container=0x7f07008b;
        public static final int data=0x7f070003;
        public static final int detail_account=0x7f070014;
        public static final int detail_name=0x7f070013;
        public static final int detail_number=0x7f070015;
        public static final int detail_rowbuf=0x7f070022;
        public static final int detail_rowname=0x7f07001e;
        public static final int detail_rowstate=0x7f070021;
        public static final int detail_rowtime=0x7f07001f;
        public static final int detaildirection=0x7f07001d;
        public static final int dialledNumber=0x7f070024;
        /**
         * The dialler digit IDs follow keypad order in their entry indices. For example, dialler1
         * is 0x2b and dialler2 is 0x2e, a step of 3, which leaves room for each key's number and
         * numberletters views.
         */
        public static final int dialler0=0x7f070049;
        public static final int dialler1=0x7f07002b;
        public static final int dialler2=0x7f07002e;
        public static final int dialler3=0x7f070031;
        public static final int dialler4=0x7f070034;
        public static final int dialler5=0x7f070037;
        public static final int dialler6=0x7f07003a;
        public static final int dialler7=0x7f07003d;
        public static final int dialler8=0x7f070040;
        public static final int dialler9=0x7f070043;
        public static final int diallerbackspace=0x7f070051;
        public static final int diallerhash=0x7f07004c;
        public static final int diallerstar=0x7f070046;
        public static final int dialpad=0x7f07005a;
        public static final int dialpadButton=0x7f07008e;
        public static final int dialrulepreftextId=0x7f070058;
        public static final int dialruleslist=0x7f0700d3;
        public static final int dismiss_button=0x7f0700e7;
        public static final int dismiss_cluster=0x7f0700e6;
        public static final int dtmf1=0x7f070097;
        public static final int dtmf2=0x7f070098;
        public static final int dtmf3=0x7f070099;
        public static final int dtmf4=0x7f07009a;
        public static final int dtmf5=0x7f07009b;
        public static final int dtmf6=0x7f07009c;
        public static final int dtmf7=0x7f07009d;
        public static final int dtmf8=0x7f07009e;
        public static final int dtmf9=0x7f07009f;
        public static final int dtmfCluster=0x7f070096;
        public static final int dtmfhash=0x7f0700a2;
        public static final int dtmfstar=0x7f0700a0;
        public static final int dtmfzero=0x7f0700a1;
        public static final int empty_recents_title=0x7f070059;
        public static final int endButton=0x7f0700ae;
        public static final int exit_menu=0x7f0700f2;
        public static final int fadeState=0x7f07000b;
        public static final int header=0x7f070080;
        public static final int help_back=0x7f0700eb;
        public static final int help_rules=0x7f070083;
        public static final int helprules_back=0x7f070081;
        public static final int hideKeypad=0x7f0700a8;
        public static final int hide_menucluster=0x7f0700a7;
        public static final int hold1=0x7f070091;
        public static final int holdFrame=0x7f0700b5;
        public static final int holdlabel=0x7f0700b6;
        public static final int icon=0x7f0700e1;
        public static final int incall_main=0x7f070084;
        public static final int incalltime=0x7f070089;
        public static final int incomingCallAnswer=0x7f070008;
        public static final int incomingCallReject=0x7f070009;
        public static final int incomingCallRespondViaSms=0x7f07000a;
        public static final int incoming_cluster=0x7f0700aa;
        public static final int keypad0=0x7f0700c1;
        public static final int keypad1=0x7f0700b7;
        public static final int keypad2=0x7f0700b8;
        public static final int keypad3=0x7f0700b9;
        public static final int keypad4=0x7f0700ba;
        public static final int keypad5=0x7f0700bb;
        public static final int keypad6=0x7f0700bc;
        public static final int keypad7=0x7f0700bd;
        public static final int keypad8=0x7f0700be;
        public static final int keypad9=0x7f0700bf;
        public static final int keypadFrame=0x7f0700b1;
        public static final int keypadhash=0x7f0700c2;
        public static final int keypadlabel=0x7f0700b2;
        public static final int keypadstar=0x7f0700c0;
        public static final int login_main=0x7f0700c3;
        public static final int loginscreen=0x7f0700c4;
        public static final int main_indicator=0x7f070027;
        public static final int mergeButton1=0x7f070094;
        public static final int mergeSplit=0x7f070092;
        public static final int muteButton=0x7f07008d;
        public static final int muteFrame=0x7f0700af;
        public static final int mutelabel=0x7f0700b0;
        public static final int name=0x7f0700cb;
        public static final int no_reply=0x7f070006;
        public static final int not_reachable=0x7f070007;
        public static final int number0=0x7f07004a;
        public static final int number0letters=0x7f07004b;
        public static final int number1=0x7f07002c;
        public static final int number1letters=0x7f07002d;
        public static final int number2=0x7f07002f;
        public static final int number2letters=0x7f070030;
        public static final int number3=0x7f070032;
        public static final int number3letters=0x7f070033;
        public static final int number4=0x7f070035;
        public static final int number4letters=0x7f070036;
        public static final int number5=0x7f070038;
        public static final int number5letters=0x7f070039;
        public static final int number6=0x7f07003b;
        public static final int number6letters=0x7f07003c;
        public static final int number7=0x7f07003e;
        public static final int number7letters=0x7f07003f;
        public static final int number8=0x7f070041;
        public static final int number8letters=0x7f070042;
        public static final int number9=0x7f070044;
        public static final int number9letters=0x7f070045;
        public static final int numberhash=0x7f07004d;
        public static final int numberhashletters=0x7f07004e;
        public static final int numberstar=0x7f070047;
        public static final int numberstarletters=0x7f070048;
        public static final int outgoing_cluster=0x7f0700ad;
        public static final int passwordEdit=0x7f0700c6;
        public static final int phone_sip_number=0x7f070053;
        public static final int phone_type=0x7f070052;
        public static final int photo=0x7f070085;
        public static final int preconfigured_icon=0x7f0700c9;
        public static final int preconfigured_title=0x7f0700ca;
        public static final int recents_name=0x7f0700cd;
        public static final int recents_numcalls=0x7f0700d1;
        public static final int recents_time=0x7f0700ce;
        public static final int recents_type=0x7f0700d0;
        public static final int record=0x7f070020;
        public static final int reg_holder=0x7f070025;
        public static final int regimage=0x7f07000f;
        public static final int registration_icon=0x7f070026;
        public static final int regstate=0x7f07002a;
        public static final int rejectButton=0x7f0700ac;
        public static final int rejectButton1=0x7f0700a9;
        public static final int rejectButton2=0x7f0700a6;
        public static final int rule_icon=0x7f070056;
        public static final int rule_title=0x7f070057;
        public static final int rules_back=0x7f0700d2;
        public static final int rules_string=0x7f070082;
        public static final int selector_image=0x7f070055;
        public static final int settings_icon=0x7f0700d6;
        public static final int settings_menu=0x7f0700f1;
        public static final int settings_title=0x7f0700d7;
        public static final int settingslist=0x7f0700d8;
        public static final int sip_account_title=0x7f070010;
        public static final int sip_profile_name=0x7f070054;
        public static final int sip_select_name=0x7f07000e;
        public static final int sipaccount=0x7f070028;
        public static final int sipaccount_button=0x7f0700de;
        public static final int sipaccount_cluster=0x7f0700d4;
        public static final int sipaccount_name=0x7f070088;
        public static final int sipaccounts_back=0x7f0700db;
        public static final int sipaccounts_string=0x7f0700dc;
        public static final int sipaccountslist=0x7f0700dd;
        public static final int sipdetail_name=0x7f0700da;
        public static final int siperror=0x7f070029;
        public static final int speakerButton=0x7f07008f;
        public static final int speakerFrame=0x7f0700b3;
        public static final int spkrlabel=0x7f0700b4;
        public static final int splash_main=0x7f0700df;
        public static final int splashscreen=0x7f0700e0;
        public static final int splitButton1=0x7f070093;
        public static final int support_button=0x7f0700ef;
        public static final int swapCall=0x7f0700a5;
        public static final int swap_cluster=0x7f0700a4;
        public static final int title=0x7f0700e2;
        public static final int topcontainer=0x7f070023;
        public static final int toppanel=0x7f070086;
        public static final int transfer1=0x7f070090;
        public static final int transfer_number=0x7f0700e9;
        public static final int transfer_type=0x7f0700e8;
        public static final int tutorial_title=0x7f0700ea;
        public static final int tutorials_string=0x7f0700ec;
        public static final int tutorialslist=0x7f0700ed;
        public static final int unconditional=0x7f070004;
        public static final int userEdit=0x7f0700c5;
        public static final int voice=0x7f070002;
        public static final int voicemail1=0x7f07004f;
        public static final int activeProfile=0x7f0700f3;
        public static final int addProfile=0x7f0700f4;
        public static final int dialheader=0x7f0700f5;
        public static final int dialruleswitchbutton=0x7f0700f6;
        public static final int emailSupportBtn=0x7f0700f7;
        public static final int findHelp=0x7f0700f8;
        public static final int helpListView=0x7f0700f9;
        public static final int img=0x7f0700fa;
        public static final int list=0x7f0700fb;
        public static final int listviewLabel=0x7f0700fc;
        public static final int menu_icon=0x7f0700fd;
        public static final int ruleItemIcon=0x7f0700fe;
        public static final int ruleItemText=0x7f0700ff;
        public static final int settings_list=0x7f070100;
        public static final int tv_content=0x7f070101;
        public static final int txt_menu_item=0x7f070102;
        public static final int call_header=0x7f070103;
        public static final int exit=0x7f070104;
        public static final int settings=0x7f070105;
        public static final int start_up_pgfx=0x7f070106;
        public static final int ListView01=0x7f070107;
        public static final int contact_view_name=0x7f070108;
        public static final int contact_view_number=0x7f070109;
        public static final int profile_name=0x7f07010a;
        public static final int account_status=0x7f07010b;
        public static final int favoritenumber=0x7f07010c;
        public static final int favoritetype=0x7f07010d;
        public static final int senderAccountName=0x7f07010e;
        public static final int AccountItemStatus=0x7f07010f;
        public static final int imageView1=0x7f070110;
        public static final int imageView2=0x7f070111;
        public static final int imageView3=0x7f070112;
        public static final int imageView4=0x7f070113;
        public static final int imageView5=0x7f070114;
        public static final int imageView6=0x7f070115;
        public static final int imageView7=0x7f070116;
        public static final int imageView8=0x7f070117;
        public static final int imageView9=0x7f070118;
        public static final int imageView10=0x7f070119;
        public static final int imageView11=0x7f07011a;
        public static final int imageView12=0x7f07011b;
        public static final int header1=0x7f07011c;
        public static final int header2=0x7f07011d;
        public static final int header3=0x7f07011e;
        public static final int listCallDetails=0x7f07011f;
        public static final int timestamp=0x7f070120;
        public static final int label=0x7f070121;
        public static final int duration=0x7f070122;
        public static final int directionicon=0x7f070123;
        public static final int accdetail_weight=0x7f070124;
        public static final int accimage=0x7f070125;
        public static final int account_list_item=0x7f070126;
        public static final int account_listitem=0x7f070127;
        public static final int accounts_list=0x7f070128;
        public static final int accounts_list_progress=0x7f070129;
        public static final int btn_back_sip_accounts=0x7f07012a;
        public static final int first_sip_account=0x7f07012b;
        public static final int preconfigured_list_icon=0x7f07012c;
        public static final int preconfigured_list_item=0x7f07012d;
        public static final int profile_empty_msg=0x7f07012e;
        public static final int refresh_profiles=0x7f07012f;
        public static final int DiallerAccount=0x7f070130;
        public static final int DiallerStatus=0x7f070131;
        public static final int LinearLayout02=0x7f070132;
        public static final int accept_button=0x7f070133;
        public static final int accountButton=0x7f070134;
        public static final int add_call=0x7f070135;
        public static final int callButton=0x7f070136;
        public static final int callInfo=0x7f070137;
        public static final int callerImage=0x7f070138;
        public static final int conference_exit=0x7f070139;
        public static final int contact_photo=0x7f07013a;
        public static final int decline_button=0x7f07013b;
        public static final int delete=0x7f07013c;
        public static final int dialpad_1=0x7f07013d;
        public static final int dialpad_2=0x7f07013e;
        public static final int dialpad_3=0x7f07013f;
        public static final int dialpad_4=0x7f070140;
        public static final int dialpad_5=0x7f070141;
        public static final int dialpad_6=0x7f070142;
        public static final int dialpad_7=0x7f070143;
        public static final int dialpad_8=0x7f070144;
        public static final int dialpad_9=0x7f070145;
        public static final int dialpad_star=0x7f070146;
        public static final int dialpad_zero=0x7f070147;
        public static final int dialpad_pound=0x7f070148;
        public static final int one=0x7f070149;
        public static final int two=0x7f07014a;
        public static final int three=0x7f07014b;
        public static final int four=0x7f07014c;
        public static final int five=0x7f07014d;
        public static final int six=0x7f07014e;
        public static final int seven=0x7f07014f;
        public static final int eight=0x7f070150;
        public static final int nine=0x7f070151;
        public static final int star=0x7f070152;
        public static final int zero=0x7f070153;
        public static final int hash=0x7f070154;
        public static final int oneText=0x7f070155;
        public static final int twoText=0x7f070156;
        public static final int twoSmall=0x7f070157;
        public static final int threeText=0x7f070158;
        public static final int threeSmall=0x7f070159;
        public static final int fourText=0x7f07015a;
        public static final int fourSmall=0x7f07015b;
        public static final int fiveText=0x7f07015c;
        public static final int fiveSmall=0x7f07015d;
        public static final int sixText=0x7f07015e;
        public static final int sixSmall=0x7f07015f;
        public static final int sevenText=0x7f070160;
        public static final int sevenSmall=0x7f070161;
        public static final int eightText=0x7f070162;
        public static final int eightSmall=0x7f070163;
        public static final int nineText=0x7f070164;
        public static final int nineSmall=0x7f070165;
        public static final int starText=0x7f070166;
        public static final int starSmall=0x7f070167;
        public static final int zeroText=0x7f070168;
        public static final int zeroSmall=0x7f070169;
        public static final int hashText=0x7f07016a;
        public static final int hashSmall=0x7f07016b;
        public static final int elapsedTime=0x7f07016c;
        public static final int emergencyCall=0x7f07016d;
        public static final int end_controls=0x7f07016e;
        public static final int hold=0x7f07016f;
        public static final int imageShoot=0x7f070170;
        public static final int invite_call=0x7f070171;
        public static final int keypadPanel=0x7f070172;
        public static final int listWithImage=0x7f070173;
        public static final int merge_button=0x7f070174;
        public static final int merge_controls=0x7f070175;
        public static final int mic=0x7f070176;
        public static final int multiMessageText=0x7f070177;
        public static final int number=0x7f070178;
        public static final int numberText=0x7f070179;
        public static final int root_frame=0x7f07017a;
        public static final int setupbutton=0x7f07017b;
        public static final int singleMessageText=0x7f07017c;
        public static final int speaker=0x7f07017d;
        public static final int split_button=0x7f07017e;
        public static final int split_controls=0x7f07017f;
        public static final int split_exit=0x7f070180;
        public static final int swap_button=0x7f070181;
        public static final int swap_call=0x7f070182;
        public static final int swap_exit=0x7f070183;
        public static final int swap_panel=0x7f070184;
        public static final int transfer_call_btn=0x7f070185;
        public static final int txtnumber=0x7f070186;
        public static final int txtstatus=0x7f070187;
    }
    /**
 * Integer resource IDs under type 0x0a. As with the other types, the integer value is read from
 * resources at runtime.
 */
    public static final class integer {
        public static final int OtaPlaySuccessFailureTone=0x7f0a0003;
        public static final int OtaShowActivateFailTimes=0x7f0a0002;
        public static final int OtaShowActivationScreen=0x7f0a0000;
        public static final int OtaShowListeningScreen=0x7f0a0001;
        public static final int dialpad_layout_weight_additional_buttons=0x7f0a0006;
        public static final int dialpad_layout_weight_dialpad=0x7f0a0005;
        public static final int dialpad_layout_weight_digits=0x7f0a0004;
    }
    /**
 * Layout resource IDs under type 0x03, passed to setContentView or to a LayoutInflater.
 */
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int account_row=0x7f030001;
        public static final int account_tile=0x7f030002;
        public static final int attendedtransferlist=0x7f030003;
        public static final int calldetailview=0x7f030004;
        public static final int callimagepref=0x7f030005;
        /**
         * callimagepref and callimagpref are two distinct layouts with separate IDs (0x05 and
         * 0x06). Changing one does not affect the other.
         */
        public static final int callimagpref=0x7f030006;
        public static final int contactslist=0x7f030007;
        public static final int contactsview=0x7f030008;
        public static final int detailrow=0x7f030009;
        public static final int dialler=0x7f03000a;
        public static final int diallist_row=0x7f03000b;
        public static final int diallist_title=0x7f03000c;
        public static final int dialrulelist_row=0x7f03000d;
        public static final int dialrulepref=0x7f03000e;
        public static final int empty_recents=0x7f03000f;
        public static final int favorites=0x7f030010;
        public static final int header=0x7f030011;
        public static final int helprule=0x7f030012;
        public static final int incall=0x7f030013;
        public static final int incoming=0x7f030014;
        public static final int keypad=0x7f030015;
        public static final int login=0x7f030016;
        public static final int main=0x7f030017;
        public static final int outgoing=0x7f030018;
        public static final int preconfigured_row=0x7f030019;
        public static final int quick_contacts=0x7f03001a;
        public static final int recents_row=0x7f03001b;
        public static final int ruleslist=0x7f03001c;
        public static final int settings_row=0x7f03001d;
        public static final int settingsmenu=0x7f03001e;
        public static final int sipdetail_row=0x7f03001f;
        public static final int siplist=0x7f030020;
        public static final int splash=0x7f030021;
        public static final int tab_indicator=0x7f030022;
        public static final int toplevelaccountslist=0x7f030023;
        public static final int transfer_row=0x7f030024;
        public static final int tutorial_row=0x7f030025;
        public static final int tutoriallist=0x7f030026;
        public static final int call_image_preference=0x7f030027;
        public static final int dialrule_list_item=0x7f030028;
        public static final int dialruleitem=0x7f030029;
        public static final int dialrules_list=0x7f03002a;
        public static final int help=0x7f03002b;
        public static final int help_rule=0x7f03002c;
        public static final int settings=0x7f03002d;
        public static final int contact_list_layout=0x7f03002e;
        public static final int number=0x7f03002f;
        public static final int account=0x7f030030;
        public static final int favoritelistitem=0x7f030031;
        public static final int senderaccountitem=0x7f030032;
        public static final int group_calldetail_header=0x7f030033;
        public static final int calllogdetailrow=0x7f030034;
        public static final int calllogdetail=0x7f030035;
        public static final int account_list_item=0x7f030036;
        public static final int accounts=0x7f030037;
        public static final int preconfigured_account_item=0x7f030038;
        public static final int sip_account_detail=0x7f030039;
    }
    /**
 * Menu resource IDs under type 0x0e, inflated through a MenuInflater.
 */
    public static final class menu {
        public static final int optionsmenu=0x7f0e0000;
        public static final int tabmenu=0x7f0e0001;
        public static final int menu=0x7f0e0002;
    }
    /**
 * String resource IDs under type 0x0c, with entry indices from 0x00 to 0x9e. getString returns the
 * text for the current locale, so the constant is stable while the text can vary.
 */
    public static final class string {
        public static final int accepted=0x7f0c0085;
        public static final int account_advanced=0x7f0c0017;
        public static final int account_details=0x7f0c000d;
        public static final int account_notactive=0x7f0c009d;
        public static final int accountname_preference=0x7f0c000f;
        public static final int addaccount=0x7f0c000e;
        public static final int alert_dialog_ok=0x7f0c005c;
        public static final int all_accounts_notregistered=0x7f0c009b;
        public static final int all_accounts_registered=0x7f0c009a;
        public static final int allow3G=0x7f0c0039;
        public static final int answered=0x7f0c0084;
        public static final int app_name=0x7f0c0008;
        public static final int audio_settings=0x7f0c003a;
        public static final int audiomodestitle=0x7f0c0094;
        public static final int audiosource=0x7f0c0058;
        public static final int auth_preference=0x7f0c0016;
        public static final int backimage=0x7f0c0050;
        public static final int call_ended=0x7f0c008d;
        public static final int call_inprogress=0x7f0c008a;
        public static final int calling=0x7f0c0083;
        public static final int calls=0x7f0c0091;
        public static final int calls3G=0x7f0c0038;
        public static final int calltype=0x7f0c0093;
        public static final int cancelled=0x7f0c0086;
        public static final int change_num=0x7f0c0074;
        public static final int checkbox_disabled=0x7f0c0054;
        public static final int checkbox_enabled=0x7f0c0053;
        public static final int codecs=0x7f0c0022;
        public static final int codecs_3G=0x7f0c0024;
        public static final int contactPhoto=0x7f0c004f;
        public static final int contactimg=0x7f0c0092;
        public static final int contacts=0x7f0c000a;
        public static final int delete=0x7f0c003f;
        public static final int deleteallcalls=0x7f0c0064;
        public static final int deleteallcallsquery=0x7f0c0065;
        public static final int deletecall=0x7f0c0063;
        public static final int deletecontact=0x7f0c005b;
        public static final int deletetext=0x7f0c0098;
        public static final int dial_plan=0x7f0c006b;
        public static final int dial_r=0x7f0c006c;
        public static final int dial_rule_string=0x7f0c0072;
        public static final int dialler=0x7f0c000b;
        public static final int disable=0x7f0c0076;
        public static final int dismissdialrulemessage=0x7f0c0041;
        public static final int dismissprofilemessage=0x7f0c0040;
        public static final int dismissprofiletitle=0x7f0c0042;
        public static final int displayname_preference=0x7f0c0012;
        public static final int domain_preference=0x7f0c0014;
        public static final int dtmf_preference=0x7f0c0018;
        public static final int echo_cancellation=0x7f0c003e;
        public static final int editcontact=0x7f0c005a;
        public static final int editfavorite=0x7f0c0067;
        public static final int enable=0x7f0c0075;
        public static final int established=0x7f0c008b;
        public static final int favorites=0x7f0c0001;
        public static final int forwarding=0x7f0c0082;
        public static final int g711a_codec=0x7f0c0026;
        public static final int g711u_codec=0x7f0c0025;
        public static final int g722_codec=0x7f0c0027;
        public static final int globalip3G_preference=0x7f0c001b;
        public static final int globalip_preference=0x7f0c001a;
        public static final int gsm_codec=0x7f0c0028;
        public static final int help_rules_title=0x7f0c0052;
        public static final int help_string=0x7f0c0071;
        public static final int hidekeypad=0x7f0c0088;
        public static final int history=0x7f0c0009;
        public static final int hold=0x7f0c008e;
        public static final int holdlabel=0x7f0c0004;
        public static final int hourString=0x7f0c0061;
        public static final int hoursString=0x7f0c0062;
        public static final int ilbc_codec=0x7f0c0029;
        public static final int imgpreftext=0x7f0c0051;
        public static final int inactive=0x7f0c0090;
        public static final int incoming_call=0x7f0c008c;
        public static final int incoming_calls_preference=0x7f0c002b;
        public static final int keepwifiawake=0x7f0c0057;
        public static final int keypadlabel=0x7f0c0003;
        public static final int langchange=0x7f0c009e;
        public static final int language=0x7f0c0006;
        public static final int logging=0x7f0c0097;
        public static final int minString=0x7f0c005f;
        public static final int minsString=0x7f0c0060;
        public static final int misc=0x7f0c0055;
        public static final int missed=0x7f0c0089;
        public static final int mongolian=0x7f0c0007;
        public static final int multiple_notregistered=0x7f0c009c;
        public static final int mutelabel=0x7f0c0002;
        public static final int network_traversal=0x7f0c001d;
        public static final int no_network=0x7f0c0048;
        public static final int noaccounts=0x7f0c006a;
        public static final int not_registered=0x7f0c004c;
        public static final int onHold=0x7f0c004d;
        public static final int one_account_only=0x7f0c0099;
        public static final int outbound_domain_preference=0x7f0c0032;
        public static final int outbound_proxy_enabled_preference=0x7f0c0031;
        public static final int outboundproxy=0x7f0c0030;
        public static final int password_preference=0x7f0c0011;
        public static final int payment_required=0x7f0c0000;
        public static final int play_ringtone=0x7f0c003c;
        public static final int play_vibrate=0x7f0c003d;
        public static final int playback=0x7f0c0059;
        public static final int proxy_preference=0x7f0c0015;
        public static final int register_error=0x7f0c004b;
        public static final int register_expiry_preference=0x7f0c002c;
        public static final int registered=0x7f0c0049;
        public static final int registering=0x7f0c004a;
        public static final int remotehold=0x7f0c008f;
        public static final int removefavorite=0x7f0c0068;
        public static final int rtpend_preference=0x7f0c0035;
        public static final int rtprange=0x7f0c0033;
        public static final int rtpstart_preference=0x7f0c0034;
        public static final int rule_addprefix_string=0x7f0c0070;
        public static final int rule_match_string=0x7f0c006e;
        public static final int rule_name_string=0x7f0c006d;
        public static final int rule_removeprefix_string=0x7f0c006f;
        public static final int search_hint=0x7f0c004e;
        public static final int secondString=0x7f0c005d;
        public static final int secondsString=0x7f0c005e;
        public static final int select_ringtone=0x7f0c003b;
        public static final int server_details=0x7f0c0013;
        public static final int settings=0x7f0c000c;
        public static final int singleregister=0x7f0c0069;
        public static final int singletouch=0x7f0c0056;
        public static final int siplisteningport=0x7f0c0037;
        public static final int siplogging=0x7f0c0096;
        public static final int sipport_preference=0x7f0c0036;
        public static final int sipregistration=0x7f0c002a;
        public static final int speakerlabel=0x7f0c0005;
        public static final int stunenabled3G_preference=0x7f0c001f;
        public static final int stunenabled_preference=0x7f0c001e;
        public static final int stunserver_preference=0x7f0c0020;
        public static final int stunsettings=0x7f0c001c;
        public static final int swap=0x7f0c0087;
        public static final int top_level_accounts_title=0x7f0c0043;
        public static final int top_level_noaccounts_title=0x7f0c0044;
        public static final int top_level_norules_title=0x7f0c0046;
        public static final int top_level_rules_title=0x7f0c0045;
        public static final int transfertype=0x7f0c0073;
        public static final int transport_preference=0x7f0c0019;
        public static final int tutorial_title=0x7f0c0095;
        public static final int type_assistant=0x7f0c0080;
        public static final int type_car=0x7f0c007d;
        public static final int type_company=0x7f0c007e;
        public static final int type_home=0x7f0c0077;
        public static final int type_home_fax=0x7f0c007b;
        public static final int type_mobile=0x7f0c0078;
        public static final int type_other=0x7f0c0081;
        public static final int type_pager=0x7f0c007c;
        public static final int type_radio=0x7f0c007f;
        public static final int type_work=0x7f0c0079;
        public static final int type_work_fax=0x7f0c007a;
        public static final int udpkeepalive=0x7f0c002d;
        public static final int udpkeepalive_enabled_preference=0x7f0c002e;
        public static final int udpkeepalive_interval_preference=0x7f0c002f;
        public static final int unknown=0x7f0c0066;
        public static final int use_for_dialling=0x7f0c0047;
        public static final int username_preference=0x7f0c0010;
        public static final int voicemail_preference=0x7f0c0021;
        public static final int wifi_codecs=0x7f0c0023;
        public static final int addRule=0x7f0c009f;
        public static final int call_photo_display=0x7f0c00a0;
        public static final int dialrules=0x7f0c00a1;
        public static final int menuRemoveRule=0x7f0c00a2;
        public static final int rulesListedHdr=0x7f0c00a3;
        public static final int rulesNoneHdr=0x7f0c00a4;
        public static final int tab_text_favorites=0x7f0c00a5;
        public static final int tab_text_history=0x7f0c00a6;
        public static final int tab_text_contacts=0x7f0c00a7;
        public static final int tab_text_dialer=0x7f0c00a8;
        public static final int tab_text_settings=0x7f0c00a9;
        public static final int select=0x7f0c00aa;
        public static final int menu_video_call=0x7f0c00ab;
        public static final int favoriteContactLong=0x7f0c00ac;
        public static final int favoriteContactRemove=0x7f0c00ad;
        public static final int favoriteContactEdit=0x7f0c00ae;
        public static final int time_second=0x7f0c00af;
        public static final int time_seconds=0x7f0c00b0;
        public static final int time_minute=0x7f0c00b1;
        public static final int time_minutes=0x7f0c00b2;
        public static final int time_hour=0x7f0c00b3;
        public static final int time_hours=0x7f0c00b4;
        public static final int addAccounts=0x7f0c00b5;
        public static final int loading_settings=0x7f0c00b6;
        public static final int newMissedCall=0x7f0c00b7;
        public static final int no_profile_available=0x7f0c00b8;
        public static final int notRegistered2=0x7f0c00b9;
        public static final int profile_overview_monito=0x7f0c00ba;
        public static final int registrationAllFailed=0x7f0c00bb;
        public static final int registrationAllOK=0x7f0c00bc;
        public static final int registrationsFailed=0x7f0c00bd;
        public static final int set_active=0x7f0c00be;
        public static final int faq_title=0x7f0c00bf;
        public static final int email_support=0x7f0c00c0;
        public static final int menu_addcontact=0x7f0c00c1;
        public static final int menu_exit=0x7f0c00c2;
        public static final int no_calls=0x7f0c00c3;
        public static final int im_hidden=0x7f0c00c4;
        public static final int networkDown=0x7f0c00c5;
        public static final int nosipacc=0x7f0c00c6;
        public static final int notRegistered=0x7f0c00c7;
        public static final int registerError=0x7f0c00c8;
        public static final int waiting=0x7f0c00c9;
        public static final int transfer_to=0x7f0c00ca;
        public static final int end_call=0x7f0c00cb;
        public static final int answer=0x7f0c00cc;
        public static final int decline=0x7f0c00cd;
        public static final int call=0x7f0c00ce;
        public static final int add_call=0x7f0c00cf;
        public static final int merge=0x7f0c00d0;
        public static final int split=0x7f0c00d1;
        public static final int hide=0x7f0c00d2;
        public static final int details=0x7f0c00d3;
        public static final int add=0x7f0c00d4;
    }
    /**
 * Style and theme IDs under type 0x0d. The underscore in TextAppearance_info_label stands for a
 * dot in the style name, because dots are not allowed in Java identifiers.
 */
    public static final class style {
        public static final int AlertPanel=0x7f0d0003;
        public static final int DialpadButtonStyle=0x7f0d000c;
        public static final int IccPanel=0x7f0d0002;
        public static final int Incoming=0x7f0d0001;
        public static final int SessionTalkNoActionBarTheme=0x7f0d0010;
        public static final int SessionTalkTheme=0x7f0d000f;
        public static final int SessionTalkTranslucentTheme=0x7f0d0011;
        public static final int SplashScreen=0x7f0d0000;
        public static final int TextAppearance=0x7f0d0007;
        public static final int TextAppearance_info_label=0x7f0d0008;
        public static final int Theme_InCallScreen=0x7f0d000b;
        public static final int boldText=0x7f0d000d;
        public static final int entry_layout=0x7f0d0006;
        public static final int incall_top_button=0x7f0d0009;
        public static final int info_label=0x7f0d0004;
        public static final int info_layout=0x7f0d0005;
        public static final int normalText=0x7f0d000e;
        public static final int photoView=0x7f0d000a;
    }
    /**
 * Each int array lists attribute IDs in ascending order. Each matching _name constant is an index
 * into that array, used with the TypedArray returned by obtainStyledAttributes.
 */
    public static final class styleable {
        public static final int[] CallForwardEditPreference={
            0x7f010004, 0x7f010005
        };
        /**
         * Index 1 of CallForwardEditPreference is 0x7f010005, which is R$attr.reason. Reordering
         * the array would break this index.
         */
        public static final int CallForwardEditPreference_reason=1;
        public static final int CallForwardEditPreference_serviceClass=0;
        public static final int[] EditPhoneNumberPreference={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
         * Index 2 of EditPhoneNumberPreference is 0x7f010002, which is R$attr.changeNumButtonText.
         */
        public static final int EditPhoneNumberPreference_changeNumButtonText=2;
        public static final int EditPhoneNumberPreference_confirmMode=3;
        public static final int EditPhoneNumberPreference_disableButtonText=1;
        public static final int EditPhoneNumberPreference_enableButtonText=0;
    }
    /**
 * XML resource IDs under type 0x05, used for files such as preference screens and searchable
 * configuration.
 */
    public static final class xml {
        public static final int dialplanrule=0x7f050000;
        public static final int preconfigured=0x7f050001;
        public static final int searchable=0x7f050002;
        public static final int sipaccount=0x7f050003;
        public static final int userpreferences=0x7f050004;
        public static final int sip_preferences=0x7f050005;
    }
}
