package com.velrator.app;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int nav_enter_anim = 2130772014;

        public static final int nav_exit_anim = 2130772015;

        public static final int nav_pop_enter_anim = 2130772016;

        public static final int nav_pop_exit_anim = 2130772017;
    }

    public static final class attr {
        private attr() {}

        public static final int text = 2130904107;

        public static final int textColor = 2130904151;
    }

    public static final class color {
        private color() {}

        public static final int background = 2131034141;

        public static final int background_device = 2131034142;

        public static final int background_device_control = 2131034143;

        public static final int black = 2131034148;

        public static final int btn_bg_color_selector = 2131034155;

        public static final int btn_text_color_selector = 2131034156;

        public static final int divider = 2131034216;

        public static final int gray = 2131034221;

        public static final int ic_launcher_background = 2131034224;

        public static final int light_gray = 2131034225;

        public static final int orange = 2131034748;

        public static final int primary = 2131034753;

        public static final int red = 2131034762;

        public static final int ripple = 2131034763;

        public static final int stroke = 2131034770;

        public static final int text = 2131034777;

        public static final int text2 = 2131034778;

        public static final int text_hint = 2131034779;

        public static final int translucent = 2131034782;

        public static final int transparent = 2131034783;

        public static final int white = 2131034784;
    }

    public static final class dimen {
        private dimen() {}

        public static final int card_radius = 2131099730;

        public static final int fab_margin = 2131099793;
    }

    public static final class drawable {
        private drawable() {}

        public static final int bg_device_control = 2131165306;

        public static final int bg_dialog = 2131165307;

        public static final int bg_edit_text_stroke = 2131165308;

        public static final int bg_voice_assistant = 2131165309;

        public static final int enogate = 2131165342;

        public static final int enogate_match = 2131165343;

        public static final int enogate_nomatch = 2131165344;

        public static final int enogate_wake_up = 2131165345;

        public static final int ic_arrow = 2131165349;

        public static final int ic_back = 2131165351;

        public static final int ic_check_box_checked = 2131165352;

        public static final int ic_check_box_unchecked = 2131165353;

        public static final int ic_country_selector_search = 2131165356;

        public static final int ic_device_arrow = 2131165357;

        public static final int ic_device_bath = 2131165358;

        public static final int ic_device_bath_off = 2131165359;

        public static final int ic_device_bath_on = 2131165360;

        public static final int ic_device_connection = 2131165361;

        public static final int ic_device_connection_step_ok = 2131165362;

        public static final int ic_device_error = 2131165363;

        public static final int ic_device_flame_0 = 2131165364;

        public static final int ic_device_flame_1 = 2131165365;

        public static final int ic_device_flame_2 = 2131165366;

        public static final int ic_device_flame_3 = 2131165367;

        public static final int ic_device_flame_4 = 2131165368;

        public static final int ic_device_flame_5 = 2131165369;

        public static final int ic_device_flame_6 = 2131165370;

        public static final int ic_device_flame_off = 2131165371;

        public static final int ic_device_heating = 2131165372;

        public static final int ic_device_heating_off = 2131165373;

        public static final int ic_device_heating_on = 2131165374;

        public static final int ic_device_mode = 2131165375;

        public static final int ic_device_settings = 2131165376;

        public static final int ic_device_summer = 2131165377;

        public static final int ic_device_switch_off = 2131165378;

        public static final int ic_device_switch_on = 2131165379;

        public static final int ic_device_temperature = 2131165380;

        public static final int ic_device_timer = 2131165381;

        public static final int ic_device_winter = 2131165382;

        public static final int ic_devices = 2131165383;

        public static final int ic_devices_add = 2131165384;

        public static final int ic_devices_scan = 2131165385;

        public static final int ic_devices_switch_off = 2131165386;

        public static final int ic_devices_switch_on = 2131165387;

        public static final int ic_launcher_background = 2131165389;

        public static final int ic_launcher_foreground = 2131165390;

        public static final int ic_login_account = 2131165391;

        public static final int ic_login_code = 2131165392;

        public static final int ic_login_country = 2131165393;

        public static final int ic_login_password = 2131165394;

        public static final int ic_profile = 2131165402;

        public static final int ic_profile_about = 2131165403;

        public static final int ic_profile_associate_device = 2131165404;

        public static final int ic_profile_contact = 2131165405;

        public static final int ic_profile_device_management = 2131165406;

        public static final int ic_profile_fault = 2131165407;

        public static final int ic_profile_feedback = 2131165408;

        public static final int ic_profile_maintenance_records = 2131165409;

        public static final int ic_profile_manual = 2131165410;

        public static final int ic_qr_code_scanner_image = 2131165411;

        public static final int ic_wifi_settings_password = 2131165413;

        public static final int ic_wifi_settings_password_hide = 2131165414;

        public static final int ic_wifi_settings_password_show = 2131165415;

        public static final int ic_wifi_settings_ssid = 2131165416;

        public static final int ic_wifi_settings_ssid_select = 2131165417;

        public static final int img = 2131165418;

        public static final int img_device = 2131165419;

        public static final int img_device_reset = 2131165420;

        public static final int item_background_list_bottom = 2131165421;

        public static final int item_background_list_middle = 2131165422;

        public static final int item_background_list_top = 2131165423;

        public static final int item_background_list_top_bottom = 2131165424;

        public static final int selector_check_box = 2131165502;

        public static final int selector_wifi_settings_password = 2131165503;
    }

    public static final class id {
        private id() {}

        public static final int aboutFragment = 2131230734;

        public static final int accessButtonToggleGroup = 2131230736;

        public static final int accessTextView = 2131230737;

        public static final int accountEditText = 2131230771;

        public static final int action_associateDevicesFragment_to_associateDeviceFragment = 2131230775;

        public static final int action_bleScanFragment_to_deviceConnectionFragment = 2131230783;

        public static final int action_deviceConnectionFragment_to_connectionFailureFragment = 2131230786;

        public static final int action_deviceConnectionFragment_to_connectionSuccessFragment = 2131230787;

        public static final int action_deviceFragment_to_deviceSettingsFragment = 2131230788;

        public static final int action_deviceFragment_to_deviceTimersFragment = 2131230789;

        public static final int action_deviceFragment_to_voiceAssistantSettingsFragment = 2131230790;

        public static final int action_deviceResetFragment_to_wifiSettingsFragment = 2131230791;

        public static final int action_deviceSettingsFragment_to_deviceInformationFragment = 2131230792;

        public static final int action_deviceSettingsFragment_to_deviceShareFragment = 2131230793;

        public static final int action_deviceSettingsFragment_to_parameterSettingsFragment = 2131230794;

        public static final int action_deviceTimersFragment_to_deviceTimerEditorFragment = 2131230795;

        public static final int action_devicesFragment_to_connectionSuccessFragment = 2131230796;

        public static final int action_devicesFragment_to_deviceFragment = 2131230797;

        public static final int action_devicesFragment_to_deviceResetFragment = 2131230798;

        public static final int action_global_countrySelectorFragment = 2131230800;

        public static final int action_global_qrCodeScannerFragment = 2131230801;

        public static final int action_global_webFragment = 2131230802;

        public static final int action_loginFragment_to_distributorLoginFragment = 2131230804;

        public static final int action_loginFragment_to_registerFragment = 2131230805;

        public static final int action_loginFragment_to_resetPasswordFragment = 2131230806;

        public static final int action_maintenanceRecordsFragment_to_maintenanceRecordFragment = 2131230807;

        public static final int action_profileFragment_to_aboutFragment = 2131230813;

        public static final int action_profileFragment_to_associateDevicesFragment = 2131230814;

        public static final int action_profileFragment_to_faultFragment = 2131230815;

        public static final int action_profileFragment_to_faultsFragment = 2131230816;

        public static final int action_profileFragment_to_feedbackFragment = 2131230817;

        public static final int action_profileFragment_to_maintenanceRecordsFragment = 2131230818;

        public static final int action_profileFragment_to_manualsFragment = 2131230819;

        public static final int action_profileFragment_to_userInformationFragment = 2131230820;

        public static final int action_userInformationFragment_to_changePasswordFragment = 2131230822;

        public static final int action_wifiSettingsFragment_to_bleScanFragment = 2131230823;

        public static final int addButton = 2131230827;

        public static final int addDeviceButton = 2131230828;

        public static final int addressTextView = 2131230829;

        public static final int agreeButton = 2131230832;

        public static final int appBarLayout = 2131230843;

        public static final int appNameTextView = 2131230844;

        public static final int arrowImageView = 2131230846;

        public static final int associateDeviceFragment = 2131230848;

        public static final int associateDevicesFragment = 2131230849;

        public static final int avatarImageView = 2131230855;

        public static final int backButton = 2131230856;

        public static final int backgroundImageView = 2131230857;

        public static final int bathButton = 2131230860;

        public static final int bathTextView = 2131230861;

        public static final int bleScanFragment = 2131230865;

        public static final int button = 2131230872;

        public static final int cancelButton = 2131230876;

        public static final int changePasswordFragment = 2131230887;

        public static final int codeButton = 2131230897;

        public static final int codeEditText = 2131230898;

        public static final int codeTextView = 2131230899;

        public static final int confirmPasswordEditText = 2131230904;

        public static final int connectButton = 2131230906;

        public static final int connectionFailureFragment = 2131230907;

        public static final int connectionSuccessFragment = 2131230908;

        public static final int contactAddressEditText = 2131230910;

        public static final int contactEditText = 2131230911;

        public static final int contactLayout = 2131230912;

        public static final int contactNameEditText = 2131230913;

        public static final int contactNameTextView = 2131230914;

        public static final int contactNumberEditText = 2131230915;

        public static final int contactTextView = 2131230916;

        public static final int container = 2131230917;

        public static final int contentEditText = 2131230919;

        public static final int contentLayout = 2131230920;

        public static final int contentTextView = 2131230922;

        public static final int controlButton = 2131230925;

        public static final int controlLayout = 2131230926;

        public static final int countrySelectorFragment = 2131230930;

        public static final int countryTextView = 2131230931;

        public static final int currentTemperatureImageView = 2131230934;

        public static final int currentTemperatureTextView = 2131230935;

        public static final int currentTemperatureTitleTextView = 2131230936;

        public static final int deleteAccountButton = 2131230946;

        public static final int deleteButton = 2131230947;

        public static final int deviceConnectionFragment = 2131230955;

        public static final int deviceErrorButton = 2131230956;

        public static final int deviceFragment = 2131230957;

        public static final int deviceImageView = 2131230958;

        public static final int deviceInformationFragment = 2131230959;

        public static final int deviceMacEditText = 2131230960;

        public static final int deviceMacTextView = 2131230961;

        public static final int deviceNameTextView = 2131230962;

        public static final int deviceResetFragment = 2131230963;

        public static final int deviceSettingsButton = 2131230964;

        public static final int deviceSettingsFragment = 2131230965;

        public static final int deviceShareFragment = 2131230966;

        public static final int deviceTextView = 2131230967;

        public static final int deviceTimerEditorFragment = 2131230968;

        public static final int deviceTimersFragment = 2131230969;

        public static final int devicesFragment = 2131230970;

        public static final int disagreeButton = 2131230978;

        public static final int distributorLoginButton = 2131230980;

        public static final int distributorLoginFragment = 2131230981;

        public static final int dividerView = 2131230982;

        public static final int editText = 2131230996;

        public static final int enogateTextView = 2131231002;

        public static final int faultFragment = 2131231009;

        public static final int faultsFragment = 2131231010;

        public static final int feedbackFragment = 2131231011;

        public static final int flameTextView = 2131231025;

        public static final int forgotPasswordButton = 2131231029;

        public static final int heatingButton = 2131231043;

        public static final int heatingTextView = 2131231044;

        public static final int iconImageView = 2131231051;

        public static final int icpTextView = 2131231054;

        public static final int imageButton = 2131231059;

        public static final int imageView = 2131231060;

        public static final int installAddressEditText = 2131231065;

        public static final int installAddressTextView = 2131231066;

        public static final int installTimeTextView = 2131231067;

        public static final int loginButton = 2131231087;

        public static final int loginFragment = 2131231088;

        public static final int loginMethodButton = 2131231089;

        public static final int logoImageView = 2131231090;

        public static final int logoutButton = 2131231091;

        public static final int macTextView = 2131231094;

        public static final int maintenanceRecordFragment = 2131231095;

        public static final int maintenanceRecordsFragment = 2131231096;

        public static final int manualsFragment = 2131231097;

        public static final int messageTextView = 2131231125;

        public static final int modeLayout = 2131231128;

        public static final int modeValueTextView = 2131231129;

        public static final int nameEditText = 2131231161;

        public static final int nameTextView = 2131231162;

        public static final int nav_graph = 2131231164;

        public static final int nav_host_fragment = 2131231165;

        public static final int nav_view = 2131231167;

        public static final int newPasswordEditText = 2131231180;

        public static final int nextButton = 2131231181;

        public static final int nicknameEditText = 2131231182;

        public static final int nicknameTextView = 2131231183;

        public static final int numberPicker = 2131231192;

        public static final int okButton = 2131231194;

        public static final int okImageView = 2131231195;

        public static final int oldPasswordEditText = 2131231196;

        public static final int outdoorTemperatureLayout = 2131231199;

        public static final int outdoorTemperatureTextView = 2131231200;

        public static final int parameterSettingsFragment = 2131231206;

        public static final int passwordCheckBox = 2131231211;

        public static final int passwordEditText = 2131231212;

        public static final int previewView = 2131231229;

        public static final int profileFragment = 2131231230;

        public static final int progressIndicator = 2131231231;

        public static final int qrCodeImageView = 2131231234;

        public static final int qrCodeScannerFragment = 2131231235;

        public static final int readButton = 2131231238;

        public static final int recyclerView = 2131231240;

        public static final int redDotView = 2131231241;

        public static final int registerButton = 2131231242;

        public static final int registerFragment = 2131231243;

        public static final int resetPasswordFragment = 2131231244;

        public static final int retryButton = 2131231245;

        public static final int saveButton = 2131231254;

        public static final int scanButton = 2131231259;

        public static final int searchEditText = 2131231266;

        public static final int selectWifiButton = 2131231291;

        public static final int ssidEditText = 2131231323;

        public static final int standard_bottom_sheet = 2131231325;

        public static final int stepView1 = 2131231332;

        public static final int stepView2 = 2131231333;

        public static final int stepView3 = 2131231334;

        public static final int stepView4 = 2131231335;

        public static final int submitButton = 2131231339;

        public static final int subtitleTextView = 2131231341;

        public static final int summerButton = 2131231342;

        public static final int swipeRefreshLayout = 2131231344;

        public static final int switchButton = 2131231345;

        public static final int tableView = 2131231347;

        public static final int targetTemperatureTextView = 2131231361;

        public static final int temperatureLayout = 2131231362;

        public static final int temperatureTextView = 2131231363;

        public static final int termsCheckBox = 2131231364;

        public static final int termsTextView = 2131231365;

        public static final int textView = 2131231373;

        public static final int timeTextView = 2131231384;

        public static final int timerLayout = 2131231385;

        public static final int timerSwitch = 2131231386;

        public static final int titleTextView = 2131231389;

        public static final int unbindButton = 2131231403;

        public static final int userInformationFragment = 2131231409;

        public static final int userNameTextView = 2131231410;

        public static final int usersTextView = 2131231411;

        public static final int valueImageView = 2131231412;

        public static final int valueTextView = 2131231413;

        public static final int versionNameTextView = 2131231414;

        public static final int voiceAssistantSettingsFragment = 2131231424;

        public static final int webFragment = 2131231425;

        public static final int webView = 2131231426;

        public static final int wifiSettingsFragment = 2131231429;

        public static final int winterButton = 2131231430;
    }

    public static final class integer {
        private integer() {}

        public static final int config_navAnimTime = 2131296261;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 2131427356;

        public static final int fragment_about = 2131427373;

        public static final int fragment_alert_dialog = 2131427374;

        public static final int fragment_associate_device = 2131427375;

        public static final int fragment_associate_devices = 2131427376;

        public static final int fragment_ble_scan = 2131427377;

        public static final int fragment_change_password = 2131427378;

        public static final int fragment_connection_failure = 2131427379;

        public static final int fragment_connection_success = 2131427380;

        public static final int fragment_country_selector = 2131427381;

        public static final int fragment_device = 2131427382;

        public static final int fragment_device_connection = 2131427383;

        public static final int fragment_device_information = 2131427384;

        public static final int fragment_device_reset = 2131427385;

        public static final int fragment_device_settings = 2131427386;

        public static final int fragment_device_share = 2131427387;

        public static final int fragment_device_timer_editor = 2131427388;

        public static final int fragment_device_timers = 2131427389;

        public static final int fragment_devices = 2131427390;

        public static final int fragment_distributor_login = 2131427391;

        public static final int fragment_edit_text_dialog = 2131427392;

        public static final int fragment_fault = 2131427393;

        public static final int fragment_faults = 2131427394;

        public static final int fragment_feedback = 2131427395;

        public static final int fragment_login = 2131427396;

        public static final int fragment_maintenance_record = 2131427397;

        public static final int fragment_maintenance_records = 2131427398;

        public static final int fragment_manuals = 2131427399;

        public static final int fragment_modal_bottom_sheet_dialog = 2131427400;

        public static final int fragment_parameter_settings = 2131427401;

        public static final int fragment_picker_bottom_sheet_dialog = 2131427402;

        public static final int fragment_profile = 2131427403;

        public static final int fragment_progress_indicator_dialog = 2131427404;

        public static final int fragment_qr_code_scanner = 2131427405;

        public static final int fragment_register = 2131427406;

        public static final int fragment_reset_password = 2131427407;

        public static final int fragment_terms_dialog = 2131427408;

        public static final int fragment_user_information = 2131427409;

        public static final int fragment_voice_assistant_bottom_sheet_dialog = 2131427410;

        public static final int fragment_voice_assistant_settings = 2131427411;

        public static final int fragment_web = 2131427412;

        public static final int fragment_wifi_settings = 2131427413;

        public static final int item_associated_device = 2131427414;

        public static final int item_country = 2131427415;

        public static final int item_device = 2131427416;

        public static final int item_device_settings_footer = 2131427417;

        public static final int item_device_timer = 2131427418;

        public static final int item_device_timer_editor_footer = 2131427419;

        public static final int item_fault = 2131427420;

        public static final int item_maintenance_record = 2131427421;

        public static final int item_profile_header = 2131427422;

        public static final int item_scan_device = 2131427423;

        public static final int item_share_user = 2131427424;

        public static final int item_table = 2131427425;

        public static final int item_text_row = 2131427426;

        public static final int item_user_information_footer = 2131427427;

        public static final int view_connection_step = 2131427492;

        public static final int view_table = 2131427493;
    }

    public static final class menu {
        private menu() {}

        public static final int bottom_nav_menu = 2131558400;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int bg_device_current_temperature = 2131623936;

        public static final int ic_launcher = 2131623937;

        public static final int ic_launcher_foreground = 2131623938;

        public static final int ic_launcher_round = 2131623939;

        public static final int img_avatar = 2131623940;

        public static final int img_connection_failure = 2131623941;

        public static final int img_wifi_settings = 2131623942;
    }

    public static final class navigation {
        private navigation() {}

        public static final int nav_graph = 2131689472;
    }

    public static final class string {
        private string() {}

        public static final int about_icp = 2131820571;

        public static final int about_privacy_policy = 2131820572;

        public static final int about_title = 2131820573;

        public static final int about_user_agreement = 2131820574;

        public static final int app_name = 2131820576;

        public static final int associate_device_contact_address = 2131820578;

        public static final int associate_device_contact_number = 2131820579;

        public static final int associate_device_delete_message = 2131820580;

        public static final int associate_device_install_address = 2131820581;

        public static final int associate_device_install_time = 2131820582;

        public static final int associated_device_editor_title = 2131820583;

        public static final int associated_devices_title = 2131820584;

        public static final int ble_scan_connect = 2131820585;

        public static final int ble_scan_subtitle_found = 2131820586;

        public static final int ble_scan_subtitle_not_found = 2131820587;

        public static final int ble_scan_subtitle_scanning = 2131820588;

        public static final int ble_scan_title = 2131820589;

        public static final int change_password_new = 2131820596;

        public static final int change_password_old = 2131820597;

        public static final int change_password_title = 2131820598;

        public static final int common_agree = 2131820603;

        public static final int common_cancel = 2131820604;

        public static final int common_celsius = 2131820605;

        public static final int common_contact = 2131820606;

        public static final int common_contact_name = 2131820607;

        public static final int common_delete = 2131820608;

        public static final int common_device_mac = 2131820609;

        public static final int common_device_nickname = 2131820610;

        public static final int common_disagree = 2131820611;

        public static final int common_hour = 2131820627;

        public static final int common_next = 2131820628;

        public static final int common_ok = 2131820629;

        public static final int common_password_mismatches = 2131820631;

        public static final int common_please_wait = 2131820632;

        public static final int common_retry = 2131820633;

        public static final int common_save = 2131820634;

        public static final int common_submit = 2131820637;

        public static final int common_submit_success = 2131820638;

        public static final int common_time = 2131820639;

        public static final int common_time_range = 2131820640;

        public static final int common_unit_celsius = 2131820641;

        public static final int connection_failure_message = 2131820642;

        public static final int connection_failure_title = 2131820643;

        public static final int connection_success_title = 2131820644;

        public static final int country_selector_search = 2131820645;

        public static final int country_selector_title = 2131820646;

        public static final int device_access_message = 2131820647;

        public static final int device_bath = 2131820648;

        public static final int device_connection_step_1 = 2131820649;

        public static final int device_connection_step_2 = 2131820650;

        public static final int device_connection_step_3 = 2131820651;

        public static final int device_connection_step_4 = 2131820652;

        public static final int device_connection_title = 2131820653;

        public static final int device_current_temperature = 2131820654;

        public static final int device_error = 2131820655;

        public static final int device_flame = 2131820656;

        public static final int device_heating = 2131820657;

        public static final int device_information_address = 2131820658;

        public static final int device_information_title = 2131820659;

        public static final int device_mode = 2131820660;

        public static final int device_mode_comfort = 2131820661;

        public static final int device_mode_economic = 2131820662;

        public static final int device_mode_regular = 2131820663;

        public static final int device_mode_sleep = 2131820664;

        public static final int device_mode_smart_bath = 2131820665;

        public static final int device_mode_timer = 2131820666;

        public static final int device_mode_travel = 2131820667;

        public static final int device_offline_back = 2131820668;

        public static final int device_offline_message = 2131820669;

        public static final int device_offline_title = 2131820670;

        public static final int device_outdoor_temperature = 2131820671;

        public static final int device_reset_subtitle = 2131820672;

        public static final int device_reset_title = 2131820673;

        public static final int device_settings_reset_message = 2131820674;

        public static final int device_settings_title = 2131820675;

        public static final int device_settings_unbind = 2131820676;

        public static final int device_settings_unbind_message = 2131820677;

        public static final int device_share_access = 2131820678;

        public static final int device_share_cancel = 2131820679;

        public static final int device_share_control = 2131820680;

        public static final int device_share_message = 2131820681;

        public static final int device_share_read = 2131820682;

        public static final int device_share_title = 2131820683;

        public static final int device_share_users = 2131820684;

        public static final int device_summer = 2131820685;

        public static final int device_switch_off_message = 2131820686;

        public static final int device_temperature = 2131820687;

        public static final int device_timer_editor_end = 2131820688;

        public static final int device_timer_editor_start = 2131820689;

        public static final int device_timer_editor_title = 2131820690;

        public static final int device_timers_title = 2131820691;

        public static final int device_winter = 2131820692;

        public static final int devices_add = 2131820693;

        public static final int devices_scan = 2131820694;

        public static final int devices_title = 2131820695;

        public static final int distributor_login_account = 2131820696;

        public static final int distributor_login_title = 2131820697;

        public static final int fault_address = 2131820725;

        public static final int fault_content = 2131820726;

        public static final int fault_device = 2131820727;

        public static final int fault_name = 2131820728;

        public static final int fault_time = 2131820729;

        public static final int fault_title = 2131820730;

        public static final int fault_type = 2131820731;

        public static final int fault_type_device = 2131820732;

        public static final int fault_type_user = 2131820733;

        public static final int faults_title = 2131820734;

        public static final int feedback_content = 2131820735;

        public static final int feedback_title = 2131820736;

        public static final int hello_blank_fragment = 2131820738;

        public static final int login_account = 2131820742;

        public static final int login_agree_to = 2131820743;

        public static final int login_and = 2131820744;

        public static final int login_code = 2131820745;

        public static final int login_code_countdown = 2131820746;

        public static final int login_confirm_password = 2131820747;

        public static final int login_country = 2131820748;

        public static final int login_forgot_password = 2131820749;

        public static final int login_method_code = 2131820750;

        public static final int login_method_password = 2131820751;

        public static final int login_password = 2131820752;

        public static final int login_privacy_policy = 2131820753;

        public static final int login_send_code = 2131820754;

        public static final int login_title = 2131820755;

        public static final int login_user_agreement = 2131820756;

        public static final int maintenance_record_content = 2131820768;

        public static final int maintenance_record_device = 2131820769;

        public static final int maintenance_record_editor_title = 2131820770;

        public static final int maintenance_record_name = 2131820771;

        public static final int maintenance_record_time = 2131820772;

        public static final int maintenance_records_title = 2131820773;

        public static final int manuals_title = 2131820774;

        public static final int parameter_settings = 2131820862;

        public static final int profile_contact = 2131820874;

        public static final int profile_dial = 2131820875;

        public static final int profile_manual = 2131820876;

        public static final int profile_title = 2131820877;

        public static final int qr_code_scanner_no_qr_code_found = 2131820878;

        public static final int qr_code_scanner_title = 2131820879;

        public static final int register_title = 2131820880;

        public static final int reset_password_success = 2131820881;

        public static final int reset_password_title = 2131820882;

        public static final int terms_agree_to = 2131820890;

        public static final int terms_and = 2131820891;

        public static final int terms_privacy_policy = 2131820892;

        public static final int terms_title = 2131820893;

        public static final int terms_user_agreement = 2131820894;

        public static final int time_calibration_ok = 2131820895;

        public static final int time_calibration_title = 2131820896;

        public static final int user_information_account = 2131820897;

        public static final int user_information_avatar = 2131820898;

        public static final int user_information_delete_account = 2131820899;

        public static final int user_information_logout = 2131820900;

        public static final int user_information_logout_message = 2131820901;

        public static final int user_information_name = 2131820902;

        public static final int user_information_title = 2131820903;

        public static final int voice_assistant_settings_bug = 2131820904;

        public static final int voice_assistant_settings_message = 2131820905;

        public static final int voice_assistant_settings_title = 2131820906;

        public static final int wifi_settings_password = 2131820907;

        public static final int wifi_settings_ssid = 2131820908;

        public static final int wifi_settings_subtitle = 2131820909;

        public static final int wifi_settings_title = 2131820910;
    }

    public static final class style {
        private style() {}

        public static final int Base_Theme_Velrator = 2131886194;

        public static final int ModalBottomSheet = 2131886385;

        public static final int ThemeOverlay_Velrator_BottomSheetDialog = 2131886806;

        public static final int ThemeOverlay_Velrator_Button_White = 2131886807;

        public static final int ThemeOverlay_Velrator_MaterialAlertDialog = 2131886808;

        public static final int Theme_Velrator = 2131886693;

        public static final int Theme_Velrator_NumberPicker = 2131886694;

        public static final int Widget_Velrator = 2131887181;

        public static final int Widget_Velrator_Button_Device = 2131887182;

        public static final int Widget_Velrator_Button_Gray = 2131887183;

        public static final int Widget_Velrator_Button_Primary = 2131887184;

        public static final int Widget_Velrator_Button_Red = 2131887185;

        public static final int Widget_Velrator_CardView = 2131887186;

        public static final int Widget_Velrator_TextInputEditText = 2131887187;

        public static final int Widget_Velrator_TextView = 2131887188;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ConnectionStepView = {2130904107};

        public static final int ConnectionStepView_text = 0;
    }

    /**
     * 配置相关的 XML Resource 文件
     */
    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2132017152;

        public static final int data_extraction_rules = 2132017153;
    }
}
