/*
 * Defines one final class that holds a fixed table of named int constants and nothing else: no
 * methods, no mutable fields and no calls between members. Values start at 2131296256 on ALT and
 * rise by exactly one per constant down to 2131296827 on zxingview, so each of the 572 names has a
 * value of its own. Names are laid out in case-sensitive character-code order, and the numbers
 * follow that order. Every field is a static final int set from a literal, so other code reads
 * them as compile-time constants with no setup and no required call order.
 */
package com.welsanex.absorbDomeLight.light;

/**
 * Only static members live here, so code reaches each constant through the class name and no
 * instance state is involved. The dollar sign is an ordinary identifier character in Java, so R$id
 * is a legal top-level class name. It is also the binary name the compiler gives a nested class id
 * inside a class R of this same package, so if both were declared their class files would share
 * one name.
 */
public final class R$id {
    /**
     * ALT carries the lowest value, 2131296256, and every later constant is this base plus its
     * position in the list. For example, TRIANGLE is the twentieth constant, so its value is
     * 2131296256 + 19 = 2131296275. Each value is a compile-time constant that javac copies into
     * any class that reads it. Editing a number here therefore leaves already-compiled callers
     * holding the old number until they are rebuilt as well.
     */
    public static final int ALT = 2131296256;
    public static final int BLOCK = 2131296257;
    public static final int BOTH = 2131296258;
    public static final int BOTTOM = 2131296259;
    /**
     * The BaseQuickAdapter names sort after BOTTOM because ordering compares character codes one
     * by one. The second letter 'O' (79) in BOTTOM is below 'a' (97) in BaseQuickAdapter, so the
     * all-uppercase B names come first. This mixed-case group follows at 2131296260 through
     * 2131296263.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296260;
    public static final int BaseQuickAdapter_dragging_support = 2131296261;
    public static final int BaseQuickAdapter_swiping_support = 2131296262;
    public static final int BaseQuickAdapter_viewholder_support = 2131296263;
    public static final int CTRL = 2131296264;
    public static final int FUNCTION = 2131296265;
    public static final int LEFT = 2131296266;
    public static final int META = 2131296267;
    public static final int NONE = 2131296268;
    public static final int NORMAL = 2131296269;
    public static final int RIGHT = 2131296270;
    public static final int SELECT = 2131296271;
    public static final int SHIFT = 2131296272;
    public static final int SYM = 2131296273;
    public static final int TOP = 2131296274;
    public static final int TRIANGLE = 2131296275;
    /**
     * The first lowercase name takes 2131296276, which is ALT plus 20, because exactly twenty
     * names starting with an uppercase letter come before it. Every uppercase letter sorts below
     * every lowercase one, so no lowercase-initial name can appear above this line.
     */
    public static final int accessibility_action_clickable_span = 2131296276;
    /**
     * Custom action numbers are ordered as text, not as integers. "_1" is a prefix of "_10", so it
     * comes first, then _10 through _19, and only then _2. As a result, action_0 plus N does not
     * give action_N: action_2 is 2131296289, twelve above action_0 at 2131296277, and action_9 at
     * 2131296308 is 31 above it. Look each of these up by its name rather than by arithmetic on an
     * index.
     */
    public static final int accessibility_custom_action_0 = 2131296277;
    public static final int accessibility_custom_action_1 = 2131296278;
    public static final int accessibility_custom_action_10 = 2131296279;
    public static final int accessibility_custom_action_11 = 2131296280;
    public static final int accessibility_custom_action_12 = 2131296281;
    public static final int accessibility_custom_action_13 = 2131296282;
    public static final int accessibility_custom_action_14 = 2131296283;
    public static final int accessibility_custom_action_15 = 2131296284;
    public static final int accessibility_custom_action_16 = 2131296285;
    public static final int accessibility_custom_action_17 = 2131296286;
    public static final int accessibility_custom_action_18 = 2131296287;
    public static final int accessibility_custom_action_19 = 2131296288;
    public static final int accessibility_custom_action_2 = 2131296289;
    public static final int accessibility_custom_action_20 = 2131296290;
    public static final int accessibility_custom_action_21 = 2131296291;
    public static final int accessibility_custom_action_22 = 2131296292;
    public static final int accessibility_custom_action_23 = 2131296293;
    public static final int accessibility_custom_action_24 = 2131296294;
    public static final int accessibility_custom_action_25 = 2131296295;
    public static final int accessibility_custom_action_26 = 2131296296;
    public static final int accessibility_custom_action_27 = 2131296297;
    public static final int accessibility_custom_action_28 = 2131296298;
    public static final int accessibility_custom_action_29 = 2131296299;
    public static final int accessibility_custom_action_3 = 2131296300;
    public static final int accessibility_custom_action_30 = 2131296301;
    /**
     * This group covers 32 names, numbered 0 through 31. They occupy the unbroken range 2131296277
     * to 2131296308, and _31 sits three slots before _9 because '3' sorts below '9'.
     */
    public static final int accessibility_custom_action_31 = 2131296302;
    public static final int accessibility_custom_action_4 = 2131296303;
    public static final int accessibility_custom_action_5 = 2131296304;
    public static final int accessibility_custom_action_6 = 2131296305;
    public static final int accessibility_custom_action_7 = 2131296306;
    public static final int accessibility_custom_action_8 = 2131296307;
    public static final int accessibility_custom_action_9 = 2131296308;
    public static final int act_share_my = 2131296309;
    public static final int act_share_other = 2131296310;
    public static final int action_bar = 2131296311;
    public static final int action_bar_activity_content = 2131296312;
    public static final int action_bar_container = 2131296313;
    public static final int action_bar_root = 2131296314;
    public static final int action_bar_spinner = 2131296315;
    public static final int action_bar_subtitle = 2131296316;
    public static final int action_bar_title = 2131296317;
    public static final int action_container = 2131296318;
    public static final int action_context_bar = 2131296319;
    public static final int action_divider = 2131296320;
    public static final int action_image = 2131296321;
    public static final int action_menu_divider = 2131296322;
    public static final int action_menu_presenter = 2131296323;
    public static final int action_mode_bar = 2131296324;
    public static final int action_mode_bar_stub = 2131296325;
    public static final int action_mode_close_button = 2131296326;
    public static final int action_text = 2131296327;
    public static final int actions = 2131296328;
    public static final int activity_chooser_view_content = 2131296329;
    public static final int add = 2131296330;
    public static final int alertTitle = 2131296331;
    public static final int all = 2131296332;
    public static final int always = 2131296333;
    public static final int async = 2131296334;
    public static final int auto = 2131296335;
    public static final int back = 2131296336;
    public static final int background_recycler = 2131296337;
    public static final int beginning = 2131296338;
    public static final int bgaqrcode_camera_preview = 2131296339;
    public static final int bkg = 2131296340;
    public static final int blocking = 2131296341;
    /**
     * bottom (2131296342) is a separate constant from BOTTOM (2131296259). Java identifiers are
     * case-sensitive, and both are plain ints, so typing the wrong case compiles without complaint
     * and yields the other value. The same split holds for LEFT/left, NONE/none, NORMAL/normal,
     * RIGHT/right, SELECT/select and TOP/top, each pair having two different numbers.
     */
    public static final int bottom = 2131296342;
    public static final int bottom_line = 2131296343;
    public static final int bottom_nav = 2131296344;
    public static final int box_blur = 2131296345;
    public static final int box_body = 2131296346;
    public static final int box_body_parent = 2131296347;
    public static final int box_button = 2131296348;
    public static final int box_cancel = 2131296349;
    public static final int box_custom = 2131296350;
    public static final int box_input = 2131296351;
    public static final int box_item = 2131296352;
    public static final int box_list = 2131296353;
    public static final int box_notic = 2131296354;
    public static final int box_progress = 2131296355;
    public static final int box_root = 2131296356;
    public static final int box_scroller = 2131296357;
    public static final int box_share = 2131296358;
    public static final int box_tip = 2131296359;
    public static final int box_title = 2131296360;
    public static final int box_zoom_activity = 2131296361;
    public static final int btn_back = 2131296362;
    public static final int btn_cancel = 2131296363;
    public static final int btn_check = 2131296364;
    public static final int btn_clear = 2131296365;
    public static final int btn_delete = 2131296366;
    public static final int btn_log = 2131296367;
    public static final int btn_negative = 2131296368;
    public static final int btn_next = 2131296369;
    public static final int btn_notic = 2131296370;
    public static final int btn_off = 2131296371;
    public static final int btn_on = 2131296372;
    public static final int btn_ota = 2131296373;
    public static final int btn_positive = 2131296374;
    public static final int btn_read_version = 2131296375;
    public static final int btn_remove = 2131296376;
    public static final int btn_save = 2131296377;
    public static final int btn_scan = 2131296378;
    public static final int btn_scan_test = 2131296379;
    public static final int btn_select = 2131296380;
    /**
     * btn_selectNegative follows btn_select because a name that is a prefix of a longer one always
     * sorts first. btn_selectNegative, btn_selectOther and btn_selectPositive then run in N, O, P
     * order. btn_send comes after the whole btn_select group since 'l' is below 'n'.
     */
    public static final int btn_selectNegative = 2131296381;
    public static final int btn_selectOther = 2131296382;
    public static final int btn_selectPositive = 2131296383;
    public static final int btn_send = 2131296384;
    public static final int btn_share = 2131296385;
    public static final int btn_start = 2131296386;
    public static final int btn_start_test = 2131296387;
    public static final int btn_switch = 2131296388;
    public static final int buffer = 2131296389;
    public static final int buttonPanel = 2131296390;
    public static final int cancel = 2131296391;
    public static final int cb_select = 2131296392;
    public static final int center = 2131296393;
    public static final int center_horizontal = 2131296394;
    public static final int center_vertical = 2131296395;
    public static final int checkbox = 2131296396;
    public static final int checked = 2131296397;
    public static final int chooseFile = 2131296398;
    public static final int chronometer = 2131296399;
    public static final int clip_horizontal = 2131296400;
    public static final int clip_vertical = 2131296401;
    public static final int collapseActionView = 2131296402;
    public static final int color_picker = 2131296403;
    public static final int color_preview = 2131296404;
    public static final int color_tem_pick_view = 2131296405;
    public static final int container = 2131296406;
    public static final int content = 2131296407;
    public static final int contentPanel = 2131296408;
    public static final int coordinator = 2131296409;
    public static final int custom = 2131296410;
    public static final int customPanel = 2131296411;
    public static final int cv_create_room = 2131296412;
    /**
     * dateHourMinute, datePicker and dateTime are ordered by the uppercase letter after "date": H
     * (72), then P (80), then T (84). Each takes the next value in turn, 2131296413 to 2131296415.
     */
    public static final int dateHourMinute = 2131296413;
    public static final int datePicker = 2131296414;
    public static final int dateTime = 2131296415;
    public static final int decor_content_parent = 2131296416;
    public static final int default_activity_button = 2131296417;
    public static final int describe = 2131296418;
    public static final int design_bottom_sheet = 2131296419;
    public static final int design_menu_item_action_area = 2131296420;
    public static final int design_menu_item_action_area_stub = 2131296421;
    public static final int design_menu_item_text = 2131296422;
    public static final int design_navigation_view = 2131296423;
    public static final int determinate = 2131296424;
    public static final int device_setting_fragment = 2131296425;
    public static final int devices = 2131296426;
    public static final int dialog_button = 2131296427;
    public static final int disableHome = 2131296428;
    public static final int divisionPicker = 2131296429;
    public static final int done = 2131296430;
    public static final int edit_query = 2131296431;
    public static final int end = 2131296432;
    public static final int enterAlways = 2131296433;
    public static final int enterAlwaysCollapsed = 2131296434;
    public static final int et_add = 2131296435;
    public static final int et_address = 2131296436;
    public static final int et_adr = 2131296437;
    public static final int et_count = 2131296438;
    public static final int et_device_type = 2131296439;
    public static final int et_interval = 2131296440;
    public static final int et_mesh_name = 2131296441;
    public static final int et_mesh_password = 2131296442;
    public static final int et_offline = 2131296443;
    public static final int et_op = 2131296444;
    public static final int et_opcode = 2131296445;
    public static final int et_params = 2131296446;
    public static final int et_params0 = 2131296447;
    public static final int et_period = 2131296448;
    public static final int et_room_name = 2131296449;
    public static final int et_search_input = 2131296450;
    public static final int et_vendor = 2131296451;
    public static final int exitUntilCollapsed = 2131296452;
    public static final int expand_activities_button = 2131296453;
    public static final int expanded_menu = 2131296454;
    public static final int fifteen = 2131296455;
    public static final int file = 2131296456;
    public static final int fill = 2131296457;
    public static final int fill_horizontal = 2131296458;
    public static final int fill_vertical = 2131296459;
    public static final int filled = 2131296460;
    public static final int five = 2131296461;
    public static final int fixed = 2131296462;
    public static final int forever = 2131296463;
    public static final int ghost_view = 2131296464;
    public static final int gridView = 2131296465;
    public static final int group_divider = 2131296466;
    public static final int group_setting_fragment = 2131296467;
    public static final int home = 2131296468;
    public static final int homeAsUp = 2131296469;
    public static final int icon = 2131296470;
    public static final int icon_group = 2131296471;
    /**
     * A field may be named id inside a class whose name ends in id. It is read as R$id.id and
     * carries 2131296472 like any other entry in the run.
     */
    public static final int id = 2131296472;
    public static final int ifRoom = 2131296473;
    public static final int image = 2131296474;
    public static final int img_icon = 2131296475;
    public static final int img_material_slide_bar = 2131296476;
    public static final int img_split = 2131296477;
    public static final int img_tab = 2131296478;
    public static final int img_zoom_activity = 2131296479;
    public static final int indeterminate = 2131296480;
    public static final int info = 2131296481;
    public static final int inside = 2131296482;
    public static final int italic = 2131296483;
    public static final int item_add = 2131296484;
    public static final int item_device = 2131296485;
    public static final int item_group = 2131296486;
    public static final int item_grouping = 2131296487;
    public static final int item_log_refresh = 2131296488;
    public static final int item_root = 2131296489;
    public static final int item_scan_mode = 2131296490;
    public static final int item_search = 2131296491;
    public static final int item_setting = 2131296492;
    public static final int item_sort = 2131296493;
    public static final int item_test_info = 2131296494;
    public static final int item_touch_helper_previous_elevation = 2131296495;
    public static final int iv_add_device = 2131296496;
    public static final int iv_animation = 2131296497;
    public static final int iv_background = 2131296498;
    public static final int iv_bg = 2131296499;
    public static final int iv_black = 2131296500;
    public static final int iv_bright = 2131296501;
    public static final int iv_cancel = 2131296502;
    public static final int iv_center = 2131296503;
    public static final int iv_color_tem = 2131296504;
    public static final int iv_copy_add = 2131296505;
    public static final int iv_copy_offline = 2131296506;
    public static final int iv_current_time = 2131296507;
    public static final int iv_cycle = 2131296508;
    public static final int iv_delete = 2131296509;
    public static final int iv_edit = 2131296510;
    public static final int iv_edit_room = 2131296511;
    public static final int iv_guest = 2131296512;
    public static final int iv_icon = 2131296513;
    public static final int iv_image = 2131296514;
    public static final int iv_left_icon = 2131296515;
    public static final int iv_light = 2131296516;
    public static final int iv_phone = 2131296517;
    public static final int iv_right = 2131296518;
    public static final int iv_right_icon = 2131296519;
    public static final int iv_right_icon_second = 2131296520;
    public static final int iv_search = 2131296521;
    public static final int iv_select = 2131296522;
    public static final int iv_setting = 2131296523;
    public static final int iv_show_password = 2131296524;
    public static final int iv_tab_icon = 2131296525;
    public static final int iv_tip_add = 2131296526;
    public static final int iv_tip_add_50 = 2131296527;
    public static final int iv_tip_offline = 2131296528;
    public static final int iv_tip_offline_50 = 2131296529;
    public static final int labeled = 2131296530;
    public static final int largeLabel = 2131296531;
    public static final int left = 2131296532;
    public static final int line1 = 2131296533;
    public static final int line3 = 2131296534;
    public static final int listMode = 2131296535;
    public static final int list_devices = 2131296536;
    public static final int list_groups = 2131296537;
    public static final int list_item = 2131296538;
    public static final int list_menu = 2131296539;
    public static final int ll_about_us = 2131296540;
    public static final int ll_bottom = 2131296541;
    public static final int ll_color_tem = 2131296542;
    public static final int ll_cycle = 2131296543;
    public static final int ll_home = 2131296544;
    public static final int ll_list = 2131296545;
    public static final int ll_mesh = 2131296546;
    public static final int ll_mesh_info = 2131296547;
    public static final int ll_mine = 2131296548;
    public static final int ll_reset_time = 2131296549;
    public static final int ll_root = 2131296550;
    public static final int ll_select = 2131296551;
    public static final int ll_tap = 2131296552;
    public static final int ll_time = 2131296553;
    public static final int ll_title_bar = 2131296554;
    public static final int ll_top = 2131296555;
    public static final int ll_user_manual = 2131296556;
    public static final int load_more_load_complete_view = 2131296557;
    public static final int load_more_load_end_view = 2131296558;
    public static final int load_more_load_fail_view = 2131296559;
    /**
     * load_more_loading_view (2131296560) sorts after load_more_load_fail_view (2131296559) even
     * though "loading" looks like it should come earlier. At the sixteenth character, '_' (95) in
     * the shorter names is below 'i' (105) in "loading", so all the load_more_load_ names come
     * first.
     */
    public static final int load_more_loading_view = 2131296560;
    public static final int loading_progress = 2131296561;
    public static final int loading_text = 2131296562;
    public static final int log = 2131296563;
    public static final int lv_device = 2131296564;
    public static final int lv_file = 2131296565;
    public static final int lv_search_results = 2131296566;
    public static final int mFrameLayout = 2131296567;
    public static final int mProgressBar = 2131296568;
    public static final int mRecyclerView = 2131296569;
    /**
     * mRecyclerView_allocated, _send and _undistributed come directly after mRecyclerView because
     * it is their common prefix. Their suffixes then order a, s, u, giving 2131296570 to
     * 2131296572.
     */
    public static final int mRecyclerView_allocated = 2131296570;
    public static final int mRecyclerView_send = 2131296571;
    public static final int mRecyclerView_undistributed = 2131296572;
    public static final int mTabLayout = 2131296573;
    public static final int mViewPager = 2131296574;
    /**
     * masked (2131296575) comes after mViewPager (2131296574) even though 'a' looks earlier than
     * 'V'. Each m name above has an uppercase second letter, which sorts below the lowercase 'a'
     * in masked.
     */
    public static final int masked = 2131296575;
    public static final int message = 2131296576;
    public static final int message2 = 2131296577;
    public static final int middle = 2131296578;
    public static final int mini = 2131296579;
    public static final int mtrl_child_content_container = 2131296580;
    public static final int mtrl_internal_children_alpha_tag = 2131296581;
    public static final int multiply = 2131296582;
    public static final int name = 2131296583;
    public static final int navigation_header_container = 2131296584;
    public static final int never = 2131296585;
    public static final int next = 2131296586;
    public static final int none = 2131296587;
    public static final int normal = 2131296588;
    public static final int notification_background = 2131296589;
    public static final int notification_main_column = 2131296590;
    public static final int notification_main_column_container = 2131296591;
    public static final int notifyCount = 2131296592;
    public static final int off = 2131296593;
    public static final int on = 2131296594;
    public static final int one = 2131296595;
    public static final int online_status = 2131296596;
    public static final int options = 2131296597;
    public static final int otaSize = 2131296598;
    public static final int otadelay = 2131296599;
    public static final int outline = 2131296600;
    public static final int page_indication = 2131296601;
    public static final int page_indication_down = 2131296602;
    public static final int page_indication_top = 2131296603;
    public static final int parallax = 2131296604;
    public static final int parentPanel = 2131296605;
    public static final int parent_matrix = 2131296606;
    public static final int pb_search = 2131296607;
    public static final int pickerView = 2131296608;
    public static final int pin = 2131296609;
    public static final int progress = 2131296610;
    public static final int progress_bar = 2131296611;
    public static final int progress_circular = 2131296612;
    public static final int progress_horizontal = 2131296613;
    public static final int progress_mesh_ota = 2131296614;
    public static final int progress_ota = 2131296615;
    public static final int provinceAndCity = 2131296616;
    public static final int qr_image = 2131296617;
    public static final int query = 2131296618;
    public static final int radio = 2131296619;
    public static final int retryCount = 2131296620;
    public static final int right = 2131296621;
    public static final int right_icon = 2131296622;
    public static final int right_side = 2131296623;
    public static final int rl_empty = 2131296624;
    public static final int rl_root = 2131296625;
    public static final int rl_top = 2131296626;
    public static final int rl_top_icon = 2131296627;
    public static final int rtv_msg_tip = 2131296628;
    public static final int rv_devices = 2131296629;
    public static final int rv_log = 2131296630;
    public static final int rv_models = 2131296631;
    public static final int rv_test_models = 2131296632;
    public static final int rv_type = 2131296633;
    public static final int save_image_matrix = 2131296634;
    public static final int save_non_transition_alpha = 2131296635;
    public static final int save_scale_type = 2131296636;
    public static final int sb_brightness = 2131296637;
    public static final int sb_temperature = 2131296638;
    public static final int screen = 2131296639;
    public static final int scroll = 2131296640;
    /**
     * The scroll names show the full ordering rule. Uppercase letters come lowest, so
     * scrollIndicatorDown (2131296641), scrollIndicatorUp and scrollView come first. '_' (95) is
     * next, giving scroll_view at 2131296644. Lowercase letters come last, giving scrollable and
     * then scroller.
     */
    public static final int scrollIndicatorDown = 2131296641;
    public static final int scrollIndicatorUp = 2131296642;
    public static final int scrollView = 2131296643;
    /**
     * scroll_view and scrollView (2131296643) are distinct constants one apart. Only the
     * underscore tells them apart, so a slip between them compiles and silently uses the
     * neighbouring value.
     */
    public static final int scroll_view = 2131296644;
    public static final int scrollable = 2131296645;
    public static final int scroller = 2131296646;
    public static final int search_badge = 2131296647;
    public static final int search_bar = 2131296648;
    public static final int search_button = 2131296649;
    public static final int search_close_btn = 2131296650;
    public static final int search_edit_frame = 2131296651;
    public static final int search_go_btn = 2131296652;
    public static final int search_mag_icon = 2131296653;
    public static final int search_plate = 2131296654;
    public static final int search_src_text = 2131296655;
    public static final int search_voice_btn = 2131296656;
    public static final int select = 2131296657;
    public static final int select_dialog_listview = 2131296658;
    public static final int selected = 2131296659;
    public static final int sendInterval = 2131296660;
    public static final int sendNumbers = 2131296661;
    public static final int shortcut = 2131296662;
    public static final int showCustom = 2131296663;
    public static final int showHome = 2131296664;
    public static final int showTitle = 2131296665;
    public static final int smallLabel = 2131296666;
    public static final int snackbar_action = 2131296667;
    public static final int snackbar_text = 2131296668;
    public static final int snap = 2131296669;
    public static final int snapMargins = 2131296670;
    public static final int spacer = 2131296671;
    public static final int split_action_bar = 2131296672;
    public static final int split_horizontal = 2131296673;
    public static final int split_vertical1 = 2131296674;
    public static final int split_vertical2 = 2131296675;
    public static final int src_atop = 2131296676;
    public static final int src_in = 2131296677;
    public static final int src_over = 2131296678;
    public static final int start = 2131296679;
    public static final int startOta = 2131296680;
    public static final int stretch = 2131296681;
    public static final int submenuarrow = 2131296682;
    public static final int submit_area = 2131296683;
    public static final int sv_log = 2131296684;
    public static final int swipe_content = 2131296685;
    public static final int swipe_left = 2131296686;
    public static final int swipe_right = 2131296687;
    public static final int switch_button = 2131296688;
    public static final int switch_button_down = 2131296689;
    public static final int switch_button_top = 2131296690;
    public static final int tabMode = 2131296691;
    /**
     * The tag_ names run from 2131296692 to 2131296704 in plain alphabetical order after "tag_".
     * tag_on_apply_window_listener precedes tag_on_receive_content_listener because 'a' is below
     * 'r'.
     */
    public static final int tag_accessibility_actions = 2131296692;
    public static final int tag_accessibility_clickable_spans = 2131296693;
    public static final int tag_accessibility_heading = 2131296694;
    public static final int tag_accessibility_pane_title = 2131296695;
    public static final int tag_on_apply_window_listener = 2131296696;
    public static final int tag_on_receive_content_listener = 2131296697;
    public static final int tag_on_receive_content_mime_types = 2131296698;
    public static final int tag_screen_reader_focusable = 2131296699;
    public static final int tag_state_description = 2131296700;
    public static final int tag_transition_group = 2131296701;
    public static final int tag_unhandled_key_event_manager = 2131296702;
    public static final int tag_unhandled_key_listeners = 2131296703;
    public static final int tag_window_insets_animation_callback = 2131296704;
    public static final int ten = 2131296705;
    public static final int text = 2131296706;
    /**
     * text2 follows text because text is its prefix. After that the next character decides the
     * order: '2' (50), then 'S' (83) in textSpacerNoButtons, textSpacerNoTitle and textStart, then
     * '_' (95) in text_input_password_toggle, and finally 'i' (105) in textinput_counter. That
     * sequence spans 2131296707 to 2131296712.
     */
    public static final int text2 = 2131296707;
    public static final int textSpacerNoButtons = 2131296708;
    public static final int textSpacerNoTitle = 2131296709;
    public static final int textStart = 2131296710;
    public static final int text_input_password_toggle = 2131296711;
    public static final int textinput_counter = 2131296712;
    public static final int textinput_error = 2131296713;
    public static final int textinput_helper_text = 2131296714;
    public static final int thirty = 2131296715;
    public static final int thread_test = 2131296716;
    public static final int time = 2131296717;
    public static final int time_pick_view = 2131296718;
    public static final int tip = 2131296719;
    public static final int title = 2131296720;
    public static final int titleDividerNoCustom = 2131296721;
    public static final int title_bar = 2131296722;
    public static final int title_split_line = 2131296723;
    public static final int title_template = 2131296724;
    /**
     * These fields are constant variables, so they can serve as case labels in a switch statement.
     * Two labels in one switch must differ, and that holds for any mix of names here because no
     * two constants share a value.
     */
    public static final int top = 2131296725;
    public static final int topPanel = 2131296726;
    public static final int touch_outside = 2131296727;
    public static final int transition_current_scene = 2131296728;
    public static final int transition_layout_save = 2131296729;
    public static final int transition_position = 2131296730;
    public static final int transition_scene_layoutid_cache = 2131296731;
    public static final int transition_transform = 2131296732;
    /**
     * The tv_ names form the longest run in the class: 64 constants from tv_cancel at 2131296733
     * to tv_week_type at 2131296796. tv_clock, tv_clock_id and tv_clock_tem stay together because
     * the shortest name, a prefix of the other two, sorts first.
     */
    public static final int tv_cancel = 2131296733;
    public static final int tv_center = 2131296734;
    public static final int tv_clear = 2131296735;
    public static final int tv_clock = 2131296736;
    public static final int tv_clock_id = 2131296737;
    public static final int tv_clock_tem = 2131296738;
    public static final int tv_color_tem = 2131296739;
    public static final int tv_complete = 2131296740;
    public static final int tv_content = 2131296741;
    public static final int tv_cur_adr = 2131296742;
    public static final int tv_cur_name = 2131296743;
    public static final int tv_current_color_tem = 2131296744;
    public static final int tv_current_cycle = 2131296745;
    public static final int tv_current_time = 2131296746;
    public static final int tv_cycle = 2131296747;
    public static final int tv_day_byte = 2131296748;
    public static final int tv_delay = 2131296749;
    public static final int tv_describe = 2131296750;
    public static final int tv_device_info = 2131296751;
    public static final int tv_file_path = 2131296752;
    public static final int tv_hour = 2131296753;
    public static final int tv_info = 2131296754;
    public static final int tv_left = 2131296755;
    public static final int tv_load_more_message = 2131296756;
    public static final int tv_log = 2131296757;
    public static final int tv_login = 2131296758;
    public static final int tv_mesh_address = 2131296759;
    public static final int tv_mesh_name = 2131296760;
    public static final int tv_mesh_password = 2131296761;
    public static final int tv_min = 2131296762;
    public static final int tv_model_name = 2131296763;
    public static final int tv_model_title = 2131296764;
    public static final int tv_name = 2131296765;
    public static final int tv_no_device = 2131296766;
    public static final int tv_opcode = 2131296767;
    public static final int tv_opcode_type = 2131296768;
    public static final int tv_ota_state = 2131296769;
    public static final int tv_params_preview = 2131296770;
    public static final int tv_parent = 2131296771;
    public static final int tv_path = 2131296772;
    public static final int tv_progress = 2131296773;
    public static final int tv_prompt = 2131296774;
    public static final int tv_register = 2131296775;
    public static final int tv_right = 2131296776;
    public static final int tv_room_info = 2131296777;
    public static final int tv_second = 2131296778;
    public static final int tv_seed = 2131296779;
    public static final int tv_state = 2131296780;
    public static final int tv_status = 2131296781;
    public static final int tv_tab_title = 2131296782;
    public static final int tv_tem = 2131296783;
    public static final int tv_test_count = 2131296784;
    public static final int tv_time = 2131296785;
    public static final int tv_title = 2131296786;
    public static final int tv_title_middle = 2131296787;
    public static final int tv_title_right = 2131296788;
    public static final int tv_top = 2131296789;
    public static final int tv_type_name = 2131296790;
    public static final int tv_user_manual = 2131296791;
    public static final int tv_version = 2131296792;
    public static final int tv_video = 2131296793;
    public static final int tv_week = 2131296794;
    public static final int tv_week_byte = 2131296795;
    public static final int tv_week_type = 2131296796;
    /**
     * twenty (2131296797) follows the whole tv_ run because its second letter 'w' is above 'v'. In
     * the same way, the txt_ names after it sort above twenty because 'x' is above 'w'.
     */
    public static final int twenty = 2131296797;
    public static final int txt_dialog_tip = 2131296798;
    public static final int txt_dialog_title = 2131296799;
    public static final int txt_factory_name = 2131296800;
    public static final int txt_factory_password = 2131296801;
    public static final int txt_info = 2131296802;
    public static final int txt_input = 2131296803;
    public static final int txt_label = 2131296804;
    public static final int txt_mac = 2131296805;
    public static final int txt_mesh_name = 2131296806;
    public static final int txt_mesh_password = 2131296807;
    public static final int txt_message = 2131296808;
    public static final int txt_name = 2131296809;
    public static final int txt_title = 2131296810;
    public static final int unchecked = 2131296811;
    public static final int uniform = 2131296812;
    public static final int unlabeled = 2131296813;
    public static final int up = 2131296814;
    public static final int useLogo = 2131296815;
    /**
     * useLogo comes before userAll because at the fourth character 'L' (76) is below 'r' (114).
     * Here the ordering is again case-sensitive rather than alphabetical by spelling.
     */
    public static final int userAll = 2131296816;
    public static final int view_add_50_device = 2131296817;
    public static final int view_add_device = 2131296818;
    public static final int view_offline_50_device = 2131296819;
    public static final int view_offline_device = 2131296820;
    public static final int view_offset_helper = 2131296821;
    public static final int visible = 2131296822;
    public static final int withText = 2131296823;
    public static final int wrap_content = 2131296824;
    /**
     * yearMonthDay is a prefix of yearMonthDayHourMinute, so it takes the lower value: 2131296825
     * against 2131296826.
     */
    public static final int yearMonthDay = 2131296825;
    public static final int yearMonthDayHourMinute = 2131296826;
    /**
     * zxingview closes the run at 2131296827, which is 571 above ALT, matching 572 constants with
     * one value each. The top value fits in an int with 16186820 to spare below Integer.MAX_VALUE.
     * A name appended after this line leaves every earlier value unchanged. A name inserted
     * mid-list in sorted order, with the run kept gap-free, shifts every later value up by one.
     */
    public static final int zxingview = 2131296827;
}
