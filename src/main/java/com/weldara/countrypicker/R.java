package com.weldara.countrypicker;

public final class R {
    private R() {}
    public final static class drawable {

        public static int ad          = 2131230913;
        public static int ae          = 2131230914;
        public static int af          = 2131230915;
        public static int ag          = 2131230916;
        public static int ai          = 2131230917;
        public static int al          = 2131230918;
        public static int am          = 2131230919;
        public static int ao          = 2131230920;
        public static int aq          = 2131230923;
        public static int ar          = 2131230924;
        public static int as          = 2131230925;
        public static int at          = 2131230926;
        public static int au          = 2131230927;
        public static int aw          = 2131230930;
        public static int ax          = 2131230931;
        public static int az          = 2131230932;
        public static int ba          = 2131230933;
        public static int bb          = 2131230934;
        public static int bd          = 2131230935;
        public static int be          = 2131230936;
        public static int bf          = 2131230937;
        public static int bg          = 2131230938;
        public static int bh          = 2131230945;
        public static int bi          = 2131230946;
        public static int bj          = 2131230947;
        public static int bl          = 2131230948;
        public static int bm          = 2131230949;
        public static int bn          = 2131230950;
        public static int bo          = 2131230951;
        public static int bq          = 2131230952;
        public static int br          = 2131230953;
        public static int bs          = 2131230954;
        public static int bt          = 2131230955;
        public static int bv          = 2131230965;
        public static int bw          = 2131230966;
        public static int by          = 2131230967;
        public static int bz          = 2131230968;
        public static int ca          = 2131230969;
        public static int cc          = 2131230970;
        public static int cd          = 2131230971;
        public static int cf          = 2131230972;
        public static int cg          = 2131230973;
        public static int ch          = 2131230974;
        public static int ci          = 2131230975;
        public static int ck          = 2131230977;
        public static int cl          = 2131230978;
        public static int cm          = 2131230979;
        public static int cn          = 2131230980;
        public static int co          = 2131230981;
        public static int cp          = 2131231002;
        public static int cr          = 2131231003;
        public static int cu          = 2131231004;
        public static int cv          = 2131231005;
        public static int cw          = 2131231006;
        public static int cx          = 2131231007;
        public static int cy          = 2131231008;
        public static int cz          = 2131231009;
        public static int de          = 2131231010;
        public static int dg          = 2131231016;
        public static int dj          = 2131231017;
        public static int dk          = 2131231018;
        public static int dm          = 2131231019;
        public static int do_flag     = 2131231020;
        public static int dz          = 2131231021;
        public static int ec          = 2131231022;
        public static int ee          = 2131231023;
        public static int eg          = 2131231024;
        public static int eh          = 2131231025;
        public static int er          = 2131231026;
        public static int es          = 2131231028;
        public static int esct        = 2131231029;
        public static int esga        = 2131231030;
        public static int et          = 2131231031;
        public static int eu          = 2131231032;
        public static int fi          = 2131231114;
        public static int fj          = 2131231115;
        public static int fk          = 2131231116;
        public static int fm          = 2131231117;
        public static int fo          = 2131231118;
        public static int fr          = 2131231119;
        public static int ga          = 2131231120;
        public static int gb          = 2131231121;
        public static int gbeng       = 2131231122;
        public static int gbnir       = 2131231123;
        public static int gbsct       = 2131231124;
        public static int gbwls       = 2131231125;
        public static int gd          = 2131231126;
        public static int ge          = 2131231127;
        public static int gf          = 2131231128;
        public static int gg          = 2131231129;
        public static int gh          = 2131231130;
        public static int gi          = 2131231131;
        public static int gl          = 2131231132;
        public static int gm          = 2131231133;
        public static int gn          = 2131231134;
        public static int gp          = 2131231137;
        public static int gq          = 2131231138;
        public static int gr          = 2131231139;
        public static int gs          = 2131231140;
        public static int gt          = 2131231141;
        public static int gu          = 2131231142;
        public static int gw          = 2131231143;
        public static int gy          = 2131231144;
        public static int hk          = 2131231145;
        public static int hm          = 2131231146;
        public static int hn          = 2131231147;
        public static int hr          = 2131231148;
        public static int ht          = 2131231149;
        public static int hu          = 2131231150;
        public static int ic          = 2131231151;
        public static int id          = 2131231197;
        public static int ie          = 2131231198;
        public static int il          = 2131231199;
        public static int im          = 2131231200;
        public static int in          = 2131231202;
        public static int io          = 2131231203;
        public static int iq          = 2131231204;
        public static int ir          = 2131231205;
        public static int is          = 2131231206;
        public static int it          = 2131231207;
        public static int je          = 2131231208;
        public static int jm          = 2131231209;
        public static int jo          = 2131231210;
        public static int jp          = 2131231211;
        public static int ke          = 2131231212;
        public static int kg          = 2131231213;
        public static int kh          = 2131231214;
        public static int ki          = 2131231215;
        public static int km          = 2131231216;
        public static int kn          = 2131231217;
        public static int kp          = 2131231218;
        public static int kr          = 2131231219;
        public static int kw          = 2131231220;
        public static int ky          = 2131231221;
        public static int kz          = 2131231222;
        public static int la          = 2131231223;
        public static int lb          = 2131231224;
        public static int lc          = 2131231225;
        public static int li          = 2131231226;
        public static int lk          = 2131231227;
        public static int lr          = 2131231230;
        public static int ls          = 2131231231;
        public static int lt          = 2131231232;
        public static int lu          = 2131231233;
        public static int lv          = 2131231234;
        public static int ly          = 2131231235;
        public static int ma          = 2131231248;
        public static int mc          = 2131231259;
        public static int md          = 2131231260;
        public static int me          = 2131231261;
        public static int mf          = 2131231262;
        public static int mg          = 2131231263;
        public static int mh          = 2131231264;
        public static int mk          = 2131231265;
        public static int ml          = 2131231266;
        public static int mm          = 2131231267;
        public static int mn          = 2131231268;
        public static int mo          = 2131231269;
        public static int mp          = 2131231270;
        public static int mq          = 2131231271;
        public static int mr          = 2131231272;
        public static int ms          = 2131231273;
        public static int mt          = 2131231274;
        public static int mu          = 2131231312;
        public static int mv          = 2131231313;
        public static int mw          = 2131231314;
        public static int mx          = 2131231315;
        public static int my          = 2131231316;
        public static int mz          = 2131231317;
        public static int na          = 2131231318;
        public static int nc          = 2131231320;
        public static int ne          = 2131231321;
        public static int nf          = 2131231322;
        public static int ng          = 2131231323;
        public static int ni          = 2131231324;
        public static int nl          = 2131231325;
        public static int no          = 2131231326;
        public static int np          = 2131231340;
        public static int nr          = 2131231341;
        public static int nu          = 2131231342;
        public static int nz          = 2131231343;
        public static int om          = 2131231344;
        public static int pa          = 2131231345;
        public static int pe          = 2131231346;
        public static int pf          = 2131231347;
        public static int pg          = 2131231348;
        public static int ph          = 2131231349;
        public static int pk          = 2131231350;
        public static int pl          = 2131231351;
        public static int pm          = 2131231353;
        public static int pn          = 2131231354;
        public static int pr          = 2131231355;
        public static int ps          = 2131231357;
        public static int pt          = 2131231358;
        public static int pw          = 2131231359;
        public static int py          = 2131231360;
        public static int qa          = 2131231361;
        public static int re          = 2131231362;
        public static int ro          = 2131231363;
        public static int rs          = 2131231365;
        public static int ru          = 2131231366;
        public static int rw          = 2131231367;
        public static int sa          = 2131231368;
        public static int sb          = 2131231369;
        public static int sc          = 2131231370;
        public static int sd          = 2131231371;
        public static int se          = 2131231372;
        public static int sg          = 2131231373;
        public static int sh          = 2131231374;
        public static int si          = 2131231375;
        public static int sj          = 2131231376;
        public static int sk          = 2131231377;
        public static int sl          = 2131231378;
        public static int sm          = 2131231379;
        public static int sn          = 2131231380;
        public static int so          = 2131231381;
        public static int sr          = 2131231382;
        public static int ss          = 2131231383;
        public static int st          = 2131231384;
        public static int sv          = 2131231385;
        public static int sx          = 2131231386;
        public static int sy          = 2131231387;
        public static int sz          = 2131231388;
        public static int tc          = 2131231391;
        public static int td          = 2131231392;
        public static int tf          = 2131231394;
        public static int tg          = 2131231395;
        public static int th          = 2131231396;
        public static int tj          = 2131231397;
        public static int tk          = 2131231398;
        public static int tl          = 2131231399;
        public static int tm          = 2131231400;
        public static int tn          = 2131231401;
        public static int to          = 2131231402;
        public static int tr          = 2131231405;
        public static int tt          = 2131231406;
        public static int tv          = 2131231407;
        public static int tw          = 2131231408;
        public static int tz          = 2131231409;
        public static int ua          = 2131231410;
        public static int ug          = 2131231411;
        public static int un          = 2131231412;
        public static int us          = 2131231413;
        public static int uy          = 2131231414;
        public static int uz          = 2131231415;
        public static int va          = 2131231416;
        public static int vc          = 2131231417;
        public static int ve          = 2131231418;
        public static int vg          = 2131231419;
        public static int vi          = 2131231420;
        public static int vn          = 2131231421;
        public static int vu          = 2131231422;
        public static int wf          = 2131231423;
        public static int ws          = 2131231424;
        public static int xk          = 2131231425;
        public static int xx          = 2131231426;
        public static int ye          = 2131231427;
        public static int yt          = 2131231428;
        public static int za          = 2131231429;
        public static int zm          = 2131231430;
        public static int zw          = 2131231431;

        private drawable() {}
    }

    public final static class string {
        public static int afghanistan = 2131886112;

        public static int albania = 2131886113;

        public static int algeria = 2131886114;

        public static int american_samoa = 2131886117;

        public static int andorra = 2131886118;

        public static int angola = 2131886122;

        public static int anguilla = 2131886123;

        public static int antarctica = 2131886124;

        public static int antigua_and_barbuda = 2131886125;

        public static int argentina = 2131886132;

        public static int armenia = 2131886133;

        public static int aruba = 2131886134;

        public static int australia = 2131886135;

        public static int austria = 2131886136;

        public static int azerbaijan = 2131886137;

        public static int bahamas = 2131886139;

        public static int bahrain = 2131886140;

        public static int bangladesh = 2131886141;

        public static int barbados = 2131886142;

        public static int belarus = 2131886143;

        public static int belgium = 2131886144;

        public static int belize = 2131886145;

        public static int benin = 2131886146;

        public static int bermuda = 2131886147;

        public static int bhutan = 2131886148;

        public static int bolivia_plurinational_state_of = 2131886149;

        public static int bosnia_and_herzegovina = 2131886150;

        public static int botswana = 2131886151;

        public static int brazil = 2131886157;

        public static int british_indian_ocean_territory = 2131886158;

        public static int british_virgin_islands = 2131886159;

        public static int brunei_darussalam = 2131886160;

        public static int bulgaria = 2131886161;

        public static int burkina_faso = 2131886162;

        public static int burundi = 2131886163;

        public static int c_te_d_ivoire = 2131886164;

        public static int cabo_verde = 2131886165;

        public static int cambodia = 2131886173;

        public static int cameroon = 2131886174;

        public static int canada = 2131886175;

        public static int cayman_islands = 2131886180;

        public static int central_african_republic = 2131886181;

        public static int chad = 2131886182;

        public static int chile = 2131886186;

        public static int china = 2131886187;

        public static int christmas_island = 2131886188;

        public static int cocos_keeling_islands = 2131886192;

        public static int colombia = 2131886193;

        public static int comoros = 2131886212;

        public static int congo = 2131886216;

        public static int congo_the_democratic_republic_of_the = 2131886217;

        public static int cook_islands = 2131886218;

        public static int costa_rica = 2131886221;

        public static int croatia = 2131886223;

        public static int cuba = 2131886224;

        public static int cura_ao = 2131886225;

        public static int cyprus = 2131886226;

        public static int czech_republic = 2131886227;

        public static int denmark = 2131886231;

        public static int djibouti = 2131886233;

        public static int dominica = 2131886234;

        public static int dominican_republic = 2131886235;

        public static int ecuador = 2131886238;

        public static int egypt = 2131886239;

        public static int el_salvador = 2131886240;

        public static int equatorial_guinea = 2131886245;

        public static int eritrea = 2131886246;

        public static int estonia = 2131886251;

        public static int eswatini = 2131886252;

        public static int ethiopia = 2131886253;

        public static int falkland_islands_malvinas = 2131886310;

        public static int faroe_islands = 2131886315;

        public static int fiji = 2131886318;

        public static int finland = 2131886319;

        public static int france = 2131886323;

        public static int french_guiana = 2131886324;

        public static int french_polynesia = 2131886325;

        public static int gabon = 2131886326;

        public static int georgia = 2131886328;

        public static int germany = 2131886329;

        public static int ghana = 2131886330;

        public static int gibraltar = 2131886331;

        public static int greece = 2131886336;

        public static int greenland = 2131886337;

        public static int grenada = 2131886338;

        public static int guadeloupe = 2131886339;

        public static int guam = 2131886340;

        public static int guatemala = 2131886341;

        public static int guinea = 2131886342;

        public static int guinea_bissau = 2131886343;

        public static int guyana = 2131886344;

        public static int haiti = 2131886345;

        public static int holy_see_vatican_city_state = 2131886347;

        public static int honduras = 2131886348;

        public static int hong_kong = 2131886349;

        public static int hungary = 2131886350;

        public static int iceland = 2131886351;

        public static int india = 2131886356;

        public static int indonesia = 2131886357;

        public static int iran_islamic_republic_of = 2131886358;

        public static int iraq = 2131886359;

        public static int ireland = 2131886360;

        public static int isle_of_man = 2131886361;

        public static int israel = 2131886362;

        public static int italy = 2131886363;

        public static int jamaica = 2131886365;

        public static int japan = 2131886366;

        public static int jersey = 2131886367;

        public static int jordan = 2131886368;

        public static int kazakhstan = 2131886369;

        public static int kenya = 2131886370;

        public static int kiribati = 2131886371;

        public static int kosovo = 2131886372;

        public static int kuwait = 2131886373;

        public static int kyrgyzstan = 2131886374;

        public static int land_islands = 2131886375;

        public static int lao_people_s_democratic_republic = 2131886377;

        public static int latvia = 2131886381;

        public static int lebanon = 2131886382;

        public static int lesotho = 2131886383;

        public static int liberia = 2131886384;

        public static int libya = 2131886385;

        public static int liechtenstein = 2131886386;

        public static int lithuania = 2131886387;

        public static int luxembourg = 2131886395;

        public static int macau = 2131886479;

        public static int macedonia_fyrom = 2131886480;

        public static int madagascar = 2131886481;

        public static int malawi = 2131886482;

        public static int malaysia = 2131886483;

        public static int maldives = 2131886484;

        public static int mali = 2131886485;

        public static int malta = 2131886486;

        public static int marshall_islands = 2131886487;

        public static int martinique = 2131886488;

        public static int mauritania = 2131886511;

        public static int mauritius = 2131886512;

        public static int mayotte = 2131886513;

        public static int mexico = 2131886514;

        public static int micronesia_federated_states_of = 2131886515;

        public static int moldova_republic_of = 2131886518;

        public static int monaco = 2131886519;

        public static int mongolia = 2131886520;

        public static int montenegro = 2131886521;

        public static int montserrat = 2131886522;

        public static int morocco = 2131886523;

        public static int mozambique = 2131886525;

        public static int myanmar = 2131886592;

        public static int namibia = 2131886595;

        public static int nauru = 2131886596;

        public static int nepal = 2131886600;

        public static int netherlands = 2131886601;

        public static int new_caledonia = 2131886602;

        public static int new_zealand = 2131886605;

        public static int nicaragua = 2131886606;

        public static int niger = 2131886607;

        public static int nigeria = 2131886608;

        public static int niue = 2131886609;

        public static int no_country_found = 2131886610;

        public static int norfolk_island = 2131886612;

        public static int north_korea = 2131886613;

        public static int northern_mariana_islands = 2131886614;

        public static int norway = 2131886615;

        public static int oman = 2131886620;

        public static int pakistan = 2131886623;

        public static int palau = 2131886624;

        public static int palestine = 2131886625;

        public static int panama = 2131886626;

        public static int papua_new_guinea = 2131886627;

        public static int paraguay = 2131886628;

        public static int peru = 2131886639;

        public static int philippines = 2131886640;

        public static int pitcairn_islands = 2131886643;

        public static int poland = 2131886646;

        public static int portugal = 2131886647;

        public static int puerto_rico = 2131886653;

        public static int qatar = 2131886654;

        public static int r_union = 2131886655;

        public static int romania = 2131886665;

        public static int russian_federation = 2131886666;

        public static int rwanda = 2131886667;

        public static int saint_barth_lemy = 2131886668;

        public static int saint_helena_ascension_and_tristan_da_cunha = 2131886669;

        public static int saint_kitts_and_nevis = 2131886670;

        public static int saint_lucia = 2131886671;

        public static int saint_martin = 2131886672;

        public static int saint_pierre_and_miquelon = 2131886673;

        public static int saint_vincent_amp_the_grenadines = 2131886674;

        public static int samoa = 2131886675;

        public static int san_marino = 2131886676;

        public static int sao_tome_and_principe = 2131886677;

        public static int saudi_arabia = 2131886678;

        public static int search_country = 2131886680;

        public static int select_country = 2131886685;

        public static int select_country_dropdown = 2131886686;

        public static int senegal = 2131886689;

        public static int serbia = 2131886690;

        public static int seychelles = 2131886694;

        public static int sierra_leone = 2131886697;

        public static int singapore = 2131886698;

        public static int sint_maarten = 2131886699;

        public static int slovakia = 2131886700;

        public static int slovenia = 2131886701;

        public static int solomon_islands = 2131886703;

        public static int somalia = 2131886704;

        public static int south_africa = 2131886705;

        public static int south_korea = 2131886706;

        public static int south_sudan = 2131886707;

        public static int spain = 2131886708;

        public static int sri_lanka = 2131886709;

        public static int sudan = 2131886715;

        public static int suriname = 2131886717;

        public static int sweden = 2131886718;

        public static int switzerland = 2131886720;

        public static int syrian_arab_republic = 2131886721;

        public static int taiwan = 2131886723;

        public static int tajikistan = 2131886724;

        public static int tanzania_united_republic_of = 2131886725;

        public static int thailand = 2131886727;

        public static int timor_leste = 2131886732;

        public static int togo = 2131886733;

        public static int tokelau = 2131886734;

        public static int tonga = 2131886735;

        public static int trinidad_amp_tobago = 2131886742;

        public static int tunisia = 2131886743;

        public static int turkiye = 2131886744;

        public static int turkmenistan = 2131886745;

        public static int turks_and_caicos_islands = 2131886746;

        public static int tuvalu = 2131886747;

        public static int uganda = 2131886749;

        public static int ukraine = 2131886750;

        public static int united_arab_emirates_uae = 2131886751;

        public static int united_kingdom = 2131886752;

        public static int united_states = 2131886753;

        public static int uruguay = 2131886759;

        public static int us_virgin_islands = 2131886760;

        public static int uzbekistan = 2131886764;

        public static int vanuatu = 2131886767;

        public static int venezuela_bolivarian_republic_of = 2131886768;

        public static int vietnam = 2131886769;

        public static int wallis_and_futuna = 2131886770;

        public static int yemen = 2131886771;

        public static int zambia = 2131886772;

        public static int zimbabwe = 2131886773;

        private string() {}
    }
}
