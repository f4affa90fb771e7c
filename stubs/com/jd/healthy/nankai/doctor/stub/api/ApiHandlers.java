/*
 * Stand-in: the in-memory data and the endpoint handlers of the replacement for the app's HTTP API
 * server (see ApiServer), which can't be had. Field names are the ones the app's beans read
 * (their @SerializedName where given). What a call stores, a later call reads. The few methods
 * marked "other side" stand for what patients and the audit staff do on the real service.
 */
package com.jd.healthy.nankai.doctor.stub.api;

import com.google.gson.JsonObject;
import com.jd.healthy.nankai.doctor.stub.api.ApiServer.ApiError;
import com.jd.healthy.nankai.doctor.stub.api.ApiServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class ApiHandlers {

    /** Business codes of the service (the app's ErrorCode table names the ones it treats apart). */
    public static final String ARG_ERROR = "0002", PIN_NULL = "0003", NO_DOCTOR = "0005", SMS_ERROR = "0006",
            NOTHING_CHANGED = "0009", NO_INQUIRY = "0010", INQUIRY_STATE = "0012", ALREADY_ACCEPTED = "0014",
            NOT_FOUND = "4004", STATE_ERROR = "4009";
    static final String FILES = "/jfs/";

    /** Inquiry states as the app's rows and chat read diagStatus: 1 waiting, 2 in progress, 11 finished, 12 refused. */
    public static final int WAITING = 1, IN_PROGRESS = 2, DONE = 11, REFUSED = 12;
    /** Audit states: of profile edits and the qualification step; the practice step has none -1 and auditing 0; open service 1. */
    public static final int NONE = 0, AUDITING = 1, PASSED = 2, REJECTED = 3, PRACTICE_NONE = -1, PRACTICE_AUDITING = 0, OPEN = 1;
    /** Prescription states as the manage tabs ask for them (5 auditing, 6 passed, 7 rejected); an inquiry's rxStu 2 is in audit. */
    public static final int RX_DRAFT = 1, RX_SUBMITTED = 5, RX_STU_AUDITING = 2;
    /** The reason codes whose text the doctor types ("其他原因"): of ending, of refusing. */
    static final int END_OTHER = 26, REFUSE_OTHER = 35;

    private final ApiServer server;
    private final String pin;
    /** The chat server stand-in whose messages the inquiry list reports as unread (set by a run that starts both). */
    public jd.cdyjy.jimcore.stub.ChatServer chat;
    private long seq = 1000;
    final Map<String, Object> doc;
    private double diagPrice = 20;
    private boolean practiceSwitch = true, assignSwitch;
    private final Map<String, Object> cert;
    private final List<Map<String, Object>> audits = new ArrayList<>();
    private final Map<Long, Map<String, Object>> patients = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> inquiries = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> groups = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> rxs = new LinkedHashMap<>();
    private final List<Map<String, Object>> income = new ArrayList<>();
    private final Map<String, String> sms = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<Long, List<Map<String, Object>>> appointments = new LinkedHashMap<>();
    public final List<String> mails = new ArrayList<>();
    public final List<String> welfareSent = new ArrayList<>();
    private final List<Map<String, Object>> hospitals = new ArrayList<>(), departments = new ArrayList<>(),
            titles = new ArrayList<>(), drugs = new ArrayList<>(), banners = new ArrayList<>(),
            endReasons = new ArrayList<>(), refuseReasons = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> ads = new LinkedHashMap<>();
    final Map<String, Object> version;

    ApiHandlers(ApiServer server, String pin) {
        this.server = server;
        this.pin = pin;
        doc = row("id", next(), "pin", pin, "platformId", next(), "sex", 0, "age", 0, "source", 1);
        cert = row("qualificationStatus", NONE, "practiceStatus", PRACTICE_NONE, "openServiceStatus", NONE,
                "doctorId", doc.get("id"));
        String[][] hos = {{"南开医院", "三级甲等"}, {"天津市第一中心医院", "三级甲等"}, {"和平区社区医院", "一级"}};
        for (String[] h : hos) {
            long id = next();
            hospitals.add(row("hospitalId", id, "hospitalName", h[0],
                    "hospitalGradeDTO", row("id", (int) id, "name", h[1])));
        }
        departments.add(dept("内科", "心血管内科", "消化内科", "呼吸内科"));
        departments.add(dept("外科", "普外科", "骨科"));
        departments.add(dept("儿科", "小儿内科"));
        String[] tit = {"主任医师", "副主任医师", "主治医师", "住院医师"};
        for (int i = 0; i < tit.length; i++) {
            titles.add(row("id", i + 1, "name", tit[i]));
        }
        drug("阿莫西林胶囊", "联邦", "0.25g*24粒", "盒", "粒", "感冒 咽炎 扁桃体炎", "12.50");
        drug("布洛芬缓释胶囊", "芬必得", "0.3g*20粒", "盒", "粒", "发热 头痛 感冒", "18.00");
        drug("蒙脱石散", "思密达", "3g*10袋", "盒", "袋", "腹泻", "15.80");
        drug("硝苯地平控释片", "拜新同", "30mg*7片", "盒", "片", "高血压", "32.00");
        String[][] end = {{"21", "患者问题已解答"}, {"22", "患者长时间未回复"}, {"" + END_OTHER, "其他原因"}};
        for (String[] e : end) {
            endReasons.add(row("endCode", Integer.parseInt(e[0]), "endDesc", e[1]));
        }
        String[][] refuse = {{"31", "病情超出线上诊疗范围"}, {"32", "非本人专业方向"}, {"" + REFUSE_OTHER, "其他原因"}};
        for (String[] e : refuse) {
            refuseReasons.add(row("endCode", Integer.parseInt(e[0]), "endDesc", e[1]));
        }
        long now = System.currentTimeMillis();
        for (String pos : new String[]{"startUpLogoForPrivate", "indexFloatingWindowForPrivate", "floatingWindowForPrivate"}) {
            ads.put(pos.toLowerCase(Locale.ROOT), new ArrayList<>(Collections.singletonList(row("id", next(),
                    "adKey", pos, "pictureName", pos, "pictureUrl", FILES + "ad-" + pos + ".png",
                    "pictureJumpUrl", "/h5/ad/" + pos, "dialogShowRule", "1",
                    "beginTimeLong", now - 86_400_000L, "endTimeLong", now + 30 * 86_400_000L))));
        }
        banners.add(row("id", 1, "pictureName", "在线问诊指南", "pictureUrl", FILES + "banner-1.png",
                "pictureJumpUrl", "/h5/banner/1", "interestPoint1", "在线问诊指南", "picUrl1", FILES + "banner-1.png"));
        version = row("serverVersionCode", 2000, "serverVersionName", "2.0.0", "downloadUrl", FILES + "doctor-2.0.0.apk",
                "upgradeLog", "问诊体验优化", "toastMessage", "发现新版本");
        files.put(FILES + "doctor-2.0.0.apk", "PK\u0003\u0004 doctor 2.0.0".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        List<Map<String, Object>> pictured = new ArrayList<>(banners); // the pictures the data names are served
        ads.values().forEach(pictured::addAll);
        for (Map<String, Object> m : pictured) {
            files.put((String) m.get("pictureUrl"), picture(files.size()));
        }
        doctor();
        certify();
        common();
        inquiry();
        quickReply();
        prescription();
    }

    // ---- "other side": what patients and audit staff do on the real service ----------------

    /** A patient registers; returns the patient id. */
    public synchronized long addPatient(String name, int gender, int age, String phone) {
        long id = next();
        patients.put(id, row("id", String.valueOf(id), "name", name, "gender", gender, "age", age,
                "ageString", age + "岁", "pin", "patient" + id, "phone", phone, "app", "patient",
                "portrait", FILES + "p" + id + ".png"));
        files.put(FILES + "p" + id + ".png", picture(files.size()));
        return id;
    }

    /** A patient fills in the health record (allergies, family history ...) that the patient's detail shows, one line each. */
    public synchronized void setPatientInformation(long patientId, String... lines) {
        patient(patientId).put("information", Arrays.asList(lines));
    }

    /** A patient asks; returns the new waiting inquiry's diagId. quick puts it in the doctor's assign pool. */
    public synchronized long addInquiry(long patientId, String diseaseDesc, int serviceType, boolean quick) {
        Map<String, Object> p = patient(patientId);
        long diagId = next();
        inquiries.put(diagId, row("platformDiagId", diagId, "orderId", next(), "patientId", patientId,
                "userPin", p.get("pin"), "patientName", p.get("name"), "patientSex", p.get("gender"),
                "age", p.get("age"), "patientAgeString", p.get("ageString"), "diseaseDesc", diseaseDesc,
                "diseasePics", "", "diagStatus", WAITING, "serviceType", serviceType, "businessType", 1,
                "diagType", serviceType, "orderTime", System.currentTimeMillis(), "diagStartTime", 0L,
                "isRead", 0, "hasRx", 0, "rxId", 0L, "doctorId", doc.get("id"), "quick", quick, "diagTakeType", quick ? 2 : 1,
                "doctorRxAuth", rxAuth(), "sid", String.valueOf(diagId))); // the chat session is the inquiry's
        return diagId;
    }

    public synchronized void addAppointment(long patientId, String clinic, String visitDate) {
        Map<String, Object> p = patient(patientId);
        appointments.computeIfAbsent(patientId, k -> new ArrayList<>()).add(row("id", next(),
                "clinicName", clinic, "doctorName", doc.get("name"), "patientName", p.get("name"),
                "visitDate", visitDate, "reservationDate", day(0), "visitStatus", "待就诊", "leftNum", 1));
    }

    /** The audit staff decide a profile edit (modifiedItem 1 avatar, 2 title, 3 department, 4 hospital). */
    @SuppressWarnings("unchecked")
    public synchronized void auditProfile(int modifiedItem, boolean pass, String reason) {
        for (Map<String, Object> a : audits) {
            if (((Number) a.get("modifiedItem")).intValue() == modifiedItem && num(a, "auditStatus") == AUDITING) {
                a.put("auditStatus", pass ? PASSED : REJECTED);
                a.put("rejectReason", pass ? null : reason);
                if (pass) {
                    doc.putAll((Map<String, Object>) a.get("values"));
                }
            }
        }
    }

    /** The audit staff decide the submitted certification steps. */
    public synchronized void auditCertification(boolean pass, String reason) {
        if (num(cert, "qualificationStatus") == AUDITING) {
            cert.put("qualificationStatus", pass ? PASSED : REJECTED);
        }
        if (num(cert, "practiceStatus") == PRACTICE_AUDITING) {
            cert.put("practiceStatus", pass ? PASSED : REJECTED);
        }
        cert.put("examineContent", pass ? null : reason);
        if (num(cert, "qualificationStatus") == PASSED && num(cert, "practiceStatus") == PASSED) {
            cert.put("openServiceStatus", OPEN);
        }
    }

    /** The code the last sendSms texted to phone, as the doctor reads it on the phone. */
    public synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    // ---- doctor profile, audits, income ---------------------------------------------------

    private void doctor() {
        server.wrapped("/is/dotor/info", r -> { samePin(r.param("pin")); return doc; });
        server.wrapped("/is/dotor/getAuditUnpass", r -> {
            samePin(r.param("pin"));
            return filter(audits, a -> num(a, "auditStatus") == REJECTED);
        });
        server.wrapped("/is/dotor/ignore", r -> {
            samePin(r.param("pin"));
            return audits.removeIf(a -> num(a, "auditStatus") == REJECTED);
        });
        server.wrapped("/is/dotor/updateWithAudit", r -> {
            samePin(r.param("pin"));
            int item;
            String[] keys;
            if (r.param("img") != null) {
                item = 1; keys = new String[]{"img"};
            } else if (r.param("titleId") != null) {
                item = 2; keys = new String[]{"titleId", "titleName"};
            } else if (r.param("firstDepartmentId") != null || r.param("secondDepartmentId") != null) {
                item = 3; keys = new String[]{"firstDepartmentId", "firstDepartmentName", "secondDepartmentId", "secondDepartmentName"};
            } else {
                item = 4; keys = new String[]{"hospitalId", "hospitalName"};
            }
            if (r.param(keys[0]) == null) {
                throw new ApiError(NOTHING_CHANGED, "没有修改内容");
            }
            final int modified = item;
            if (!filter(audits, a -> num(a, "modifiedItem") == modified && num(a, "auditStatus") == AUDITING).isEmpty()) {
                throw new ApiError(STATE_ERROR, "该项修改正在审核中");
            }
            Map<String, Object> values = new LinkedHashMap<>();
            for (String k : keys) {
                String v = r.param(k);
                values.put(k, k.endsWith("Id") && v != null ? (Object) Long.parseLong(v) : v);
            }
            audits.removeIf(a -> num(a, "modifiedItem") == modified);
            audits.add(row("auditStatus", AUDITING, "modifiedItem", item, "beforeUpdateValue",
                    String.valueOf(doc.get(keys[keys.length - 1])), "afterUpdateValue", r.param(keys[keys.length - 1]),
                    "attachmentImg", r.param("attachmentImg"), "values", values));
            return true;
        });
        server.wrapped("/is/dotor/getAuditWait", r -> {
            samePin(r.param("pin"));
            long item = r.longParam("modifiedItem");
            return !filter(audits, a -> num(a, "modifiedItem") == item && num(a, "auditStatus") == AUDITING).isEmpty();
        });
        server.wrapped("/is/dotor/extend-info", r -> { samePin(r.param("pin")); return extendInfo(); });
        ApiServer.Handler saveExtend = r -> {
            samePin(r.param("pin"));
            for (String k : new String[]{"introduction", "adept"}) {
                if (r.param(k) != null) {
                    doc.put(k, r.param(k));
                }
            }
            if (r.param("diagPrice") != null) {
                diagPrice = price(r.param("diagPrice"));
            }
            return true;
        };
        server.wrapped("/is/dotor/extend-info/save", saveExtend);
        server.wrapped("/is/dotor/adept/update", saveExtend);
        server.wrapped("/is/dotor/diag-price-update", r -> {
            samePin(r.param("pin"));
            diagPrice = price(r.need("price"));
            return true;
        });
        server.plain(r -> row("doctorId", doc.get("id"), "doctorName", doc.get("name"), "doctorHeadPic", doc.get("img"),
                "hospitalName", doc.get("hospitalName"), "doctorTitleName", doc.get("titleName"),
                "departmentName", doc.get("firstDepartmentName"), "secondDepartName", doc.get("secondDepartmentName"),
                "doctorGoodAt", doc.get("adept"), "doctorIntro", doc.get("introduction")), "getDoctorInfoByPinPri");
        server.wrapped("/is/earning/info", r -> {
            samePin(r.param("pin"));
            String month = day(0).substring(0, 7);
            List<Map<String, Object>> months = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> m : byMonth().entrySet()) {
                double sum = sum(m.getValue(), e -> true);
                months.add(row("monthNumer", m.getKey(), "totalEarning", sum, "factEarning", sum, "payTax", 0));
            }
            return row("pin", pin, "doctorId", doc.get("id"), "phoneNumber", doc.get("phone"),
                    "totalEarning", sum(income, e -> true),
                    "yesterdayEarning", sum(income, e -> day(-1).equals(e.get("earningDate"))),
                    "thisMonthEarning", sum(income, e -> ((String) e.get("earningDate")).startsWith(month)),
                    "earningMonthTDOList", months);
        });
        server.wrapped("/is/earning/month-detail", r -> {
            samePin(r.param("pin"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> m : byMonth().entrySet()) {
                out.add(row("monthNumber", m.getKey(), "phoneNumber", doc.get("phone"), "pin", pin, "doctorId", doc.get("id"), "detailList", m.getValue()));
            }
            return page(out, (int) Math.max(1, r.longParam("pageNo")), 12);
        });
    }

    private Map<String, Object> extendInfo() {
        return row("pin", pin, "diagPrice", diagPrice, "introduction", doc.get("introduction"), "adept", doc.get("adept"));
    }

    private Map<String, List<Map<String, Object>>> byMonth() {
        Map<String, List<Map<String, Object>>> months = new LinkedHashMap<>();
        for (int i = income.size() - 1; i >= 0; i--) {
            Map<String, Object> e = income.get(i);
            months.computeIfAbsent(((String) e.get("earningDate")).substring(0, 7), k -> new ArrayList<>()).add(e);
        }
        return months;
    }

    // ---- certification, home counts ---------------------------------------------------------

    private void certify() {
        server.wrapped("/is/dotor/qualification", r -> {
            samePin(r.param("pin"));
            if (doc.get("name") == null) {
                return null; // no record before step 1 is saved
            }
            Map<String, Object> record = new LinkedHashMap<>(doc); // step 1's fields, as base/save stored them
            record.putAll(cert);
            return record;
        });
        server.wrapped("/is/dotor/practice", r -> { samePin(r.param("pin")); return cert; });
        server.wrapped("/is/dotor/practiceSwitch/get", r -> practiceSwitch);
        server.wrapped("/is/dotor/base/save", r -> {
            samePin(r.param("pin"));
            r.need("name");
            r.need("idCard");
            for (String k : new String[]{"name", "phone", "img", "hospitalName", "firstDepartmentName",
                    "secondDepartmentName", "titleName", "adept", "introduction"}) {
                if (r.param(k) != null) {
                    doc.put(k, r.param(k));
                }
            }
            for (String k : new String[]{"hospitalId", "firstDepartmentId", "secondDepartmentId", "titleId"}) {
                if (r.param(k) != null && !r.param(k).isEmpty()) {
                    doc.put(k, r.longParam(k));
                }
            }
            doc.put("sex", r.longParam("sex"));
            cert.put("idCard", r.param("idCard"));
            cert.put("practiceCode", r.param("practiceCode"));
            return true;
        });
        server.wrapped("/is/dotor/img/save", r -> {
            samePin(r.param("pin"));
            if (doc.get("name") == null) {
                throw new ApiError(STATE_ERROR, "请先填写基本信息");
            }
            return saveImgs(r, "qualificationStatus", AUDITING);
        });
        server.wrapped("/is/dotor/practiceImgs/save", r -> {
            samePin(r.param("pin"));
            return saveImgs(r, "practiceStatus", PRACTICE_AUDITING);
        });
        server.wrapped("/is/dotor/adept/save", r -> {
            samePin(r.param("pin"));
            doc.put("adept", r.need("adept"));
            if (r.param("introduction") != null) {
                doc.put("introduction", r.param("introduction"));
            }
            return true;
        });
        server.plain(r -> {
            return row("todayDiagNum", count(this::startedToday),
                    "unReadNum", count(i -> num(i, "diagStatus") == IN_PROGRESS && num(i, "isRead") == 0),
                    "totalDiagNum", count(i -> num(i, "diagStatus") == IN_PROGRESS || num(i, "diagStatus") == DONE),
                    "unDiagNum", count(i -> num(i, "diagStatus") == WAITING),
                    "quicklyDiagNum", pool().size());
        }, "getDiagNumForIndexPri");
        server.plain(r -> row("qualificationStatus", cert.get("qualificationStatus"), "practiceStatus",
                cert.get("practiceStatus"), "openServiceStatus", cert.get("openServiceStatus"), "rxAuth", rxAuth()), "indexPage");
        server.plain(r -> {
            samePin(cookie(r, "pin")); // the doctor of the login cookie
            return row("code", num(cert, "openServiceStatus") == OPEN ? ApiServer.SUCCESS : STATE_ERROR,
                    "msg", num(cert, "openServiceStatus") == OPEN ? "已认证" : "未认证");
        }, "doctorDetailByPin");
    }

    /** Keeps the picture lists a certification step posts (each step posts its own) and puts the step in audit. */
    private boolean saveImgs(Req r, String status, int auditing) {
        int n = 0;
        for (String k : new String[]{"idCardImgs", "qualificationsImgs", "practiceImgs", "titleImgs"}) {
            if (r.param(k) != null && !r.param(k).isEmpty()) {
                cert.put(k, r.param(k));
                n++;
            }
        }
        if (n == 0) {
            throw new ApiError(ARG_ERROR, "缺少图片");
        }
        cert.put(status, auditing);
        return true;
    }

    private int rxAuth() {
        return num(cert, "qualificationStatus") == PASSED ? 1 : 0;
    }

    // ---- hospitals, departments, uploads, ads, banners, update checks, image hosts ----------

    private void common() {
        server.plain(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            int n = 0;
            for (byte[] f : r.files) {
                String id = FILES.substring(1) + next() + ".jpg";
                files.put("/" + id, f);
                out.add(row("id", id, "msg", id)); // the app reads the stored path from msg
                n++;
            }
            if (n == 0) {
                throw new ApiError(ARG_ERROR, "没有文件");
            }
            return out;
        }, "/upload/fileUploads");
        // the chat's uploads: an inquiry's picture (the app's API host) and the IM file server's pictures and voices
        server.plain(r -> row("compressImgUrl", server.url() + chatFile(r)), "/upload/diagImage");
        server.bare("/upload/file", r -> row("code", 0, "path", server.url() + chatFile(r)));
        server.wrapped("/is/hospital/list", r -> {
            String name = r.param("hospitalName");
            return filter(hospitals, h -> name == null || ((String) h.get("hospitalName")).contains(name));
        });
        server.wrapped("/is/hit-department/list", r -> departments);
        server.wrapped("/doctor/doctorTitleTypes", r -> titles);
        server.plain(r -> { samePin(r.param("pin")); return doc.get("phone"); }, "/is/user/getMobile");
        server.plain(r -> {
            Map<String, Object> v = new LinkedHashMap<>(version);
            v.put("updateType", r.longParam("clientVersionCode") < num(version, "serverVersionCode") ? 1 : 0);
            v.put("downloadUrl", server.url() + version.get("downloadUrl")); // the package is served here
            return v;
        }, "checkAppVersion");
        server.wrapped("/is/dotor/qrcode", r -> {
            if (r.longParam("doctorId") != num(doc, "id")) {
                throw new ApiError(NOT_FOUND, "医生不存在");
            }
            return server.url() + "/h5/doctor/" + r.longParam("doctorId") + "?serviceType=" + r.longParam("serviceType")
                    + "&businessType=" + r.longParam("businessType");
        });
        for (String pos : ads.keySet()) {
            server.plain(r -> {
                long now = System.currentTimeMillis();
                return filter(ads.get(pos), a -> (Long) a.get("beginTimeLong") <= now && now <= (Long) a.get("endTimeLong"));
            }, pos);
        }
        server.plain(r -> row("domains", Collections.singletonList(server.url()), "replaceDomain", server.url(),
                "imgLatestDomain", server.url()), "getImgDomainReplaceConfig");
        server.plain(r -> {
            String mail = r.need("emailAddress");
            if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiError(ARG_ERROR, "邮箱格式不正确");
            }
            mails.add(mail);
            return "邮件已发送至" + mail;
        }, "UserAgreementSendEmailForApp");
        server.plain(r -> banners, "indexBannersForPrivate");
        server.plain(r -> row("satisfactionSurveyUrl", server.url() + "/h5/survey", "remoteConsultationUrl",
                server.url() + "/h5/remote", "defaultVisitDays", "7", "patientLimit", 30,
                "todayVisit", count(this::startedToday)), "getHospitalConfig");
        // read as AppointmentDoctorListReponse (code 200 and the list), no envelope
        server.bare("appointmentdoctorlist", r -> row("code", 200, "msg", "success",
                "data", appointments.getOrDefault(r.longParam("patientId"), new ArrayList<>())));
    }

    private String chatFile(ApiServer.Req r) {
        if (r.files.isEmpty()) {
            throw new ApiError(ARG_ERROR, "没有文件");
        }
        String path = FILES + "chat" + next();
        files.put(path, r.files.get(0));
        return path;
    }

    /** The row's unread count, first unread text and time and its author's prefix: the patient's chat messages in its session not yet read. */
    private void unread(Map<String, Object> i) {
        List<JsonObject> unread = chat == null ? Collections.emptyList() : chat.unread((String) i.get("sid"), pin);
        JsonObject first = unread.isEmpty() ? null : unread.get(0);
        i.put("unReadNum", unread.size());
        JsonObject body = first == null ? null : first.getAsJsonObject("body");
        i.put("unreadFirstContent", body == null || !body.has("content") ? null : body.get("content").getAsString());
        i.put("unreadFirstTime", first == null ? 0L : first.get("datetime").getAsLong());
        i.put("profix", first == null ? null : String.valueOf(i.get("patientName")).substring(0, 1)); // its author, the patient
    }

    byte[] file(String path) {
        synchronized (this) {
            return files.get(path);
        }
    }

    // ---- inquiries: list, accept, refuse, end, patients -----------------------------------

    private void inquiry() {
        server.plain(r -> {
            int type = (int) r.longParam("diagProgressType");
            String diagType = r.param("diagType");
            List<Map<String, Object>> list = filter(new ArrayList<>(inquiries.values()), i -> progress(i) == type
                    && (diagType == null || diagType.equals(String.valueOf(i.get("diagType")))));
            Collections.reverse(list);
            list.replaceAll(this::timed);
            for (Map<String, Object> i : list) {
                unread(i);
            }
            Map<String, Object> page = pageOf(list, r, "diagInfoListDTOList");
            page.put("todoDiagNum", count(i -> progress(i) == 0));
            page.put("doingDiagNum", count(i -> progress(i) == 1));
            page.put("finishedDiagNum", count(i -> progress(i) == 2));
            return page;
        }, "getDiagListPri");
        // the IM core's request.do (DiagListProtocol, the older detail's DiagDetailProtocol and SetDiagStuProtocol):
        // action and jsonParam, answered as {code: 1, body}
        server.bare("/request.do", r -> {
            JsonObject p = com.google.gson.JsonParser.parseString(r.need("jsonParam")).getAsJsonObject();
            if (!"getDiagListByPin".equals(r.param("action"))) {
                return order(r, p);
            }
            samePin(p.get("pin").getAsString());
            int stu = p.get("diagStu").getAsInt(), type = p.get("serviceType").getAsInt();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> i : inquiries.values()) {
                long s = num(i, "diagStatus"); // 12 to 14 (refused, quit, cancelled) are one list
                if ((s == stu || stu >= REFUSED && s >= REFUSED) && (type == 0 || type == num(i, "serviceType"))) {
                    list.add(0, row("app", "patient", "pin", i.get("userPin"), "name", i.get("patientName"), "age", i.get("age"),
                            "gender", i.get("patientSex"), "diseaseDesc", i.get("diseaseDesc"), "diseasePics", i.get("diseasePics"),
                            "orderId", i.get("orderId"), "diagId", i.get("platformDiagId"), "rxId", i.get("rxId"),
                            "diagDesc", i.get("diagDesc"), "diagStuUpdateTime", i.get("diagStuUpdateTime"), "diagStu", s,
                            "serviceType", i.get("serviceType"), "businessType", i.get("businessType"), "isRead", i.get("isRead")));
                }
            }
            int pageNo = Math.max(1, p.get("pageNo").getAsInt()), pageSize = Math.max(1, p.get("pageSize").getAsInt());
            int pages = (list.size() + pageSize - 1) / pageSize;
            return row("code", 1, "msg", "success", "body", row("totalCount", list.size(), "totalPage", pages,
                    "hasMore", pageNo < pages ? 1 : 0, "dataList", page(list, pageNo, pageSize)));
        });
        server.plain(r -> move(inquiry(r.longParam("diagId")), WAITING, IN_PROGRESS, null), "doctorReceiveForPrivate");
        server.plain(r -> {
            Map<String, Object> i = inquiry(r.longParam("diagId"));
            String why = reason(refuseReasons, r.longParam("rejectedDiagReasonCode"), r.param("otherReason"));
            i.put("rejectedDiagCode", r.longParam("rejectedDiagReasonCode"));
            i.put("rejectDiagDesc", why);
            return move(i, WAITING, REFUSED, why);
        }, "doctorRefuseDiagForPrivate");
        server.plain(r -> {
            Map<String, Object> i = inquiry(r.longParam("diagId"));
            String why = reason(endReasons, r.longParam("endDiagReasonCode"), r.param("otherReason"));
            move(i, IN_PROGRESS, DONE, why);
            i.put("diagnoseEndReason", why);
            income.add(row("earningDate", day(0), "type", 1, "typeDes", "问诊收入", "money", diagPrice,
                    "patientId", i.get("patientId"), "patientName", i.get("patientName")));
            return true;
        }, "diagEndForPrivate");
        server.wrapped("/doctor/setDiagStatus", this::setStatus);
        server.wrapped("/doctor/accpetOrRejectDiag", this::setStatus);
        // asked with the state the inquiry is to take: 12 refused, 11 finished
        server.wrapped("/doctor/getDiagReasonCode", r ->
                row("data", r.longParam("diagStu") == REFUSED ? refuseReasons : endReasons));
        server.plain(r -> Collections.singletonList(row("title", r.longParam("diagStu") == REFUSED ? "拒诊原因" : "结束问诊原因",
                "fontColor", "#333333", "endDiagReasonList", r.longParam("diagStu") == REFUSED ? refuseReasons : endReasons)),
                "getDiagReasonCode", "getDoctorDiagReasonCode");
        ApiServer.Handler current = r -> patientDetail(r.longParam("patientId"), r.longParam("diagId"));
        server.wrapped("/doctor/getPatientCurrentDiag", current);
        server.plain(current, "patientCurrentDiagForPrivate");
        server.wrapped("/quicklyDiag/getOrderDetailByDiagId", r -> {
            Map<String, Object> i = inquiry(r.longParam("diagId"));
            return patientDetail((Long) i.get("patientId"), r.longParam("diagId"));
        });
        server.plain(r -> {
            Map<String, Object> i = inquiry(r.longParam("diagId"));
            Map<String, Object> p = patient((Long) i.get("patientId"));
            List<Map<String, Object>> recent = new ArrayList<>();
            for (Map<String, Object> d : filter(new ArrayList<>(inquiries.values()), d -> d.get("patientId").equals(i.get("patientId")))) {
                recent.add(row("diagId", d.get("platformDiagId"), "orderId", d.get("orderId"), "diseaseDesc",
                        d.get("diseaseDesc"), "diseasePic", d.get("diseasePics"), "orderTime", d.get("orderTime")));
            }
            return row("patientId", p.get("id"), "patientName", p.get("name"), "patientSex", p.get("gender"),
                    "patientAge", p.get("age"), "patientHeadPic", p.get("portrait"),
                    "information", Arrays.asList(p.get("ageString"), p.get("phone")), "recentDiagnosisInfoList", recent);
        }, "queryQuickDiagnoseByDiagId");
        server.plain(r -> {
            long patientId = r.longParam("patientId");
            List<Map<String, Object>> list = filter(new ArrayList<>(inquiries.values()), i -> (Long) i.get("patientId") == patientId);
            if (list.isEmpty()) {
                throw new ApiError(NOT_FOUND, "没有问诊记录");
            }
            return list.get(list.size() - 1).get("platformDiagId");
        }, "getLatestDiagId");
        server.plain(r -> {
            Map<String, Object> i;
            if (r.param("diagId") != null) {
                i = inquiry(r.longParam("diagId"));
            } else {
                long patientId = r.longParam("patientId");
                List<Map<String, Object>> list = filter(new ArrayList<>(inquiries.values()), d -> (Long) d.get("patientId") == patientId);
                if (list.isEmpty()) {
                    throw new ApiError(NOT_FOUND, "没有问诊记录");
                }
                i = list.get(list.size() - 1);
            }
            i.put("isRead", 1);
            Map<String, Object> p = patient((Long) i.get("patientId"));
            return row("diagId", String.valueOf(i.get("platformDiagId")), "sid", i.get("sid"), "orderId", i.get("orderId"),
                    "diagStu", i.get("diagStatus"), "diagStuDesc", i.get("diagDesc"), "serviceType", i.get("serviceType"),
                    "businessType", i.get("businessType"), "diagType", i.get("diagType"), "hasRx", i.get("hasRx"),
                    "rxAuth", rxAuth(), "enableRx", rxAuth(), "enableDiagEnd", num(i, "diagStatus") == IN_PROGRESS ? 1 : 0,
                    "patient", row("patientId", Long.parseLong((String) p.get("id")), "name", p.get("name"), "gender", p.get("gender"),
                            "age", p.get("age"), "ageString", p.get("ageString"), "avatar", p.get("portrait"), "pin", p.get("pin"), "app", "patient"),
                    "doctor", row("name", doc.get("name"), "departmentName", doc.get("secondDepartmentName"),
                            "avatar", doc.get("img"), "pin", pin, "app", "doctor"));
        }, "enterDiagnoseForPrivate", "enterDiagnoseByDiagIdForPrivate");
        server.plain(r -> {
            patient(r.longParam("patientId"));
            welfareSent.add(r.need("userPin") + ":" + r.longParam("patientId"));
            return true;
        }, "sendRightsPackageForPrivate");
        server.plain(r -> {
            long patientId = r.longParam("patientId");
            patient(patientId);
            List<Map<String, Object>> list = filter(new ArrayList<>(inquiries.values()), i -> (Long) i.get("patientId") == patientId);
            Collections.reverse(list);
            list.replaceAll(this::timed);
            return pageOf(list, r, "data");
        }, "historyDiagInfoListForPrivate");
        // the doctor's assign pool of quick inquiries
        server.plain(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> i : pool()) {
                out.add(row("orderId", i.get("orderId"), "diagId", i.get("platformDiagId"), "patientId", i.get("patientId"),
                        "patientName", i.get("patientName"), "patientSex", i.get("patientSex"),
                        "patientAgeString", i.get("patientAgeString"), "diseaseDesc", i.get("diseaseDesc"),
                        "orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(num(i, "orderTime"))), "readed", num(i, "isRead") == 1));
            }
            // the app reads a page: count is the number of pages of ten
            return row("count", (out.size() + 9) / 10, "list", out);
        }, "queryEnableDiagOrderPageList");
        server.wrapped("/quicklyDiag/getOrderCountByDoctorPin", r -> (long) pool().size());
        server.wrapped("/quicklyDiag/skipDiag", r -> { byOrder(r.longParam("orderId")).put("quick", false); return true; });
        server.wrapped("/quicklyDiag/transferDiag", r -> {
            Map<String, Object> i = byOrder(r.longParam("orderId"));
            move(i, WAITING, REFUSED, "转诊至" + r.need("secondDepartmentId"));
            i.put("quick", false);
            return true;
        });
        server.plain(r -> row("assignSwitchStatus", assignSwitch, "enabledShowAssignSwitch", true), "getDoctorSwitchStatus");
        server.plain(r -> {
            String v = r.jsonParam("requestBody").has("switchStatus") ? r.jsonParam("requestBody").get("switchStatus").getAsString() : r.need("switchStatus");
            assignSwitch = "1".equals(v) || "true".equalsIgnoreCase(v);
            return true;
        }, "setPartTimeDoctorAssignStatus");
        server.plain(r -> {
            JsonObject body = r.jsonParam("requestBody");
            long diagId = body.has("diagId") ? body.get("diagId").getAsLong() : r.longParam("diagId");
            return pool().contains(inquiries.get(diagId));
        }, "orderIdIsInDoctorAssignPool");
    }

    private boolean setStatus(Req r) {
        Map<String, Object> i = inquiry(r.longParam("diagId"));
        int to = (int) r.longParam("diagStu");
        int from = to == IN_PROGRESS || to == REFUSED ? WAITING : IN_PROGRESS;
        return move(i, from, to, r.param("diagStuDesc"));
    }

    /** The older detail's actions on one inquiry, its jsonParam's diagId (and diagStu): the order, or a new state. */
    private Map<String, Object> order(Req r, JsonObject p) {
        samePin(r.param("_pin_"));
        p.entrySet().forEach(e -> r.params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
        Map<String, Object> i = timed(inquiry(r.longParam("diagId")));
        Map<String, Object> pt = patient((Long) i.get("patientId"));
        Object body;
        if ("setDiagStu".equals(r.param("action"))) {
            setStatus(r);
            body = row("pin", pt.get("pin"), "app", "patient");
        } else if ("getDiagDetailById".equals(r.param("action"))) {
            body = row("diagId", i.get("platformDiagId"), "diagStu", i.get("diagStatus"), "diagStuDesc", i.get("diagDesc"),
                    "hasRx", i.get("hasRx"), "timeout", i.get("timeOut"), "orderTime", i.get("orderTime"), "serviceType", i.get("serviceType"),
                    "patient", row("app", "patient", "pin", pt.get("pin"), "name", pt.get("name"), "gender", pt.get("gender"),
                            "age", pt.get("age"), "phone", pt.get("phone"), "diseaseDesc", i.get("diseaseDesc"), "diseasePics", i.get("diseasePics")),
                    "doctor", row("app", "doctor", "pin", pin, "name", doc.get("name"), "departmentName", doc.get("secondDepartmentName"), "rxAuth", rxAuth()));
        } else {
            throw new ApiError(NOT_FOUND, "no such action: " + r.param("action"));
        }
        return row("code", 1, "msg", "success", "body", body);
    }

    /** The inquiry as a list row: timeOut, the minutes left to take it (a day from the order) or to end it (a day from the start). */
    private Map<String, Object> timed(Map<String, Object> i) {
        long s = num(i, "diagStatus");
        long from = s == WAITING ? num(i, "orderTime") : s == IN_PROGRESS ? num(i, "diagStartTime") : 0;
        Map<String, Object> row = new LinkedHashMap<>(i);
        row.put("timeOut", from == 0 ? 0 : Math.max(0, (from + 86_400_000L - System.currentTimeMillis()) / 60_000));
        return row;
    }

    private int progress(Map<String, Object> i) {
        long s = num(i, "diagStatus");
        return s == WAITING ? 0 : s == IN_PROGRESS ? 1 : 2;
    }

    private List<Map<String, Object>> pool() {
        return filter(new ArrayList<>(inquiries.values()), i -> Boolean.TRUE.equals(i.get("quick")) && num(i, "diagStatus") == WAITING);
    }

    private boolean move(Map<String, Object> i, int from, int to, String desc) {
        if (num(i, "diagStatus") != from) {
            throw new ApiError(from == WAITING && num(i, "diagStatus") == IN_PROGRESS ? ALREADY_ACCEPTED : INQUIRY_STATE,
                    "问诊单状态已变更，不能执行该操作");
        }
        i.put("diagStatus", to);
        i.put("diagDesc", desc);
        i.put("diagStuUpdateTime", System.currentTimeMillis());
        if (to == IN_PROGRESS) {
            i.put("diagStartTime", System.currentTimeMillis());
        }
        return true;
    }

    private String reason(List<Map<String, Object>> reasons, long code, String other) {
        for (Map<String, Object> r : reasons) {
            if (num(r, "endCode") != code) {
                continue;
            }
            if (code != END_OTHER && code != REFUSE_OTHER) {
                return (String) r.get("endDesc");
            }
            if (other == null || other.trim().isEmpty()) {
                throw new ApiError(ARG_ERROR, "请填写其他原因");
            }
            return other;
        }
        throw new ApiError(ARG_ERROR, "原因代码不存在");
    }

    private Map<String, Object> inquiry(long diagId) {
        Map<String, Object> i = inquiries.get(diagId);
        if (i == null) {
            throw new ApiError(NO_INQUIRY, "问诊单不存在");
        }
        return i;
    }

    private Map<String, Object> byOrder(long orderId) {
        for (Map<String, Object> i : inquiries.values()) {
            if (num(i, "orderId") == orderId) {
                return i;
            }
        }
        throw new ApiError(NOT_FOUND, "订单不存在");
    }

    private Map<String, Object> patient(long id) {
        Map<String, Object> p = patients.get(id);
        if (p == null) {
            throw new ApiError(NOT_FOUND, "患者不存在");
        }
        return p;
    }

    private Map<String, Object> patientDetail(long patientId, long diagId) {
        Map<String, Object> p = new LinkedHashMap<>(patient(patientId));
        List<Map<String, Object>> list = filter(new ArrayList<>(inquiries.values()), i -> (Long) i.get("patientId") == patientId);
        list.replaceAll(this::timed);
        p.put("inquireList", list);
        p.put("inquire", filter(list, i -> num(i, "platformDiagId") == diagId));
        p.put("diseaseDesc", list.isEmpty() ? null : list.get(list.size() - 1).get("diseaseDesc"));
        return p;
    }

    // ---- quick-reply groups and replies ---------------------------------------------------

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> contents(Map<String, Object> g) {
        return (List<Map<String, Object>>) g.get("quickReplyContentList");
    }

    private void quickReply() {
        server.plain(r -> {
            List<Map<String, Object>> list = new ArrayList<>(groups.values());
            list.sort(Comparator.comparingLong(g -> num(g, "weight")));
            for (Map<String, Object> g : list) {
                contents(g).sort(Comparator.comparingLong(c -> num(c, "weight")));
            }
            return list;
        }, "findGroupByDoctorPin");
        server.plain(r -> {
            List<Map<String, Object>> list = new ArrayList<>(contents(group(r.need("groupId"))));
            list.sort(Comparator.comparingLong(c -> num(c, "weight")));
            return list;
        }, "findGroupInfoByGroupId");
        server.plain(r -> {
            String name = r.need("groupName");
            if (!filter(new ArrayList<>(groups.values()), g -> name.equals(g.get("groupName"))).isEmpty()) {
                throw new ApiError(STATE_ERROR, "分组名称已存在");
            }
            long id = next();
            groups.put(id, row("groupId", id, "groupName", name, "doctorPin", pin, "weight", groups.size(),
                    "quickReplyContentList", new ArrayList<>()));
            return true;
        }, "insertGroup");
        server.plain(r -> { group(r.need("groupId")).put("groupName", r.need("groupName")); return true; }, "updateByGroupId");
        server.plain(r -> {
            for (String id : r.need("groupIds").split(",")) {
                groups.remove(group(id).get("groupId"));
            }
            return true;
        }, "deleteByGroupIds");
        server.plain(r -> {
            String[] ids = r.need("groupIds").split(",");
            for (int w = 0; w < ids.length; w++) {
                group(ids[w]).put("weight", w);
            }
            return true;
        }, "reOrderForGroup");
        server.plain(r -> {
            Map<String, Object> g = group(r.need("groupId"));
            long id = next();
            contents(g).add(row("commonContentId", id, "commonContent", r.need("contentName"), "groupId",
                    g.get("groupId"), "doctorPin", pin, "weight", contents(g).size()));
            return true;
        }, "insertContent");
        server.plain(r -> { content(r.need("contentId")).put("commonContent", r.need("contentName")); return true; }, "updateByContentId");
        server.plain(r -> {
            for (String id : r.need("contentIds").split(",")) {
                Map<String, Object> c = content(id);
                contents(groups.get((Long) c.get("groupId"))).remove(c);
            }
            return true;
        }, "deleteByContentIds");
        server.plain(r -> {
            Map<String, Object> g = group(r.need("groupId"));
            String[] ids = r.need("contentIds").split(",");
            for (int w = 0; w < ids.length; w++) {
                Map<String, Object> c = content(ids[w]);
                if (!g.get("groupId").equals(c.get("groupId"))) {
                    throw new ApiError(ARG_ERROR, "回复不在该分组中");
                }
                c.put("weight", w);
            }
            return true;
        }, "reOrderForContent");
    }

    private Map<String, Object> group(String id) {
        Map<String, Object> g = groups.get(Long.parseLong(id.trim()));
        if (g == null) {
            throw new ApiError(NOT_FOUND, "分组不存在");
        }
        return g;
    }

    private Map<String, Object> content(String id) {
        for (Map<String, Object> g : groups.values()) {
            for (Map<String, Object> c : contents(g)) {
                if (String.valueOf(c.get("commonContentId")).equals(id.trim())) {
                    return c;
                }
            }
        }
        throw new ApiError(NOT_FOUND, "回复不存在");
    }

    // ---- prescriptions and drugs ------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> rx) {
        return (List<Map<String, Object>>) rx.get("rxItemDTOS");
    }

    private void prescription() {
        server.plain(r -> {
            String v = r.param("value") == null ? "" : r.param("value");
            return filter(drugs, d -> ((String) d.get("medicineName")).contains(v) || ((String) d.get("brandName")).contains(v));
        }, "searchDrug");
        server.plain(r -> drug(r.longParam("drugId")), "getDrugDetail");
        server.plain(r -> {
            Map<String, Object> d = drug(r.longParam("drugPubId"));
            return row("id", (int) num(d, "medicineId"), "name", d.get("medicineName"), "specification", d.get("specification"),
                    "unit", d.get("packUnit"), "packUnit", d.get("packUnit"), "miniUnit", d.get("miniUnit"), "price", d.get("price"),
                    "producerName", d.get("manufacturer"), "approvalNum", "国药准字H" + d.get("medicineId"));
        }, "getHospitalMedicineDetail");
        server.wrapped("/is/medicine/recommend", r -> {
            String diag = r.param("diagnosisInfo") == null ? "" : r.param("diagnosisInfo");
            return filter(drugs, d -> {
                for (String word : ((String) d.get("indication")).split(" ")) {
                    if (diag.contains(word)) {
                        return true;
                    }
                }
                return false;
            });
        });
        server.plain(r -> {
            Map<String, Object> i = inquiry(r.longParam("diagId"));
            if (num(i, "diagStatus") != IN_PROGRESS) {
                throw new ApiError(STATE_ERROR, "问诊未在进行中，不能开处方");
            }
            long rxId = (Long) newRx(i, 0).get("rxId");
            i.put("rxId", rxId);
            return rxId;
        }, "saveRx");
        server.plain(r -> {
            Map<String, Object> parent = rx(r.longParam("rxId"));
            Map<String, Object> copy = newRx(inquiry((Long) parent.get("diagId")), (Long) parent.get("rxId"));
            for (Map<String, Object> it : items(parent)) {
                Map<String, Object> c = new LinkedHashMap<>(it);
                c.put("rxId", copy.get("rxId"));
                items(copy).add(c);
            }
            return view(copy);
        }, "reduceRx");
        server.plain(r -> {
            Map<String, Object> rx = rx(r.longParam("rxId"));
            if (num(rx, "rxStatus") != RX_DRAFT) {
                throw new ApiError(STATE_ERROR, "处方已提交，不能修改");
            }
            long drugId = r.longParam("drugId");
            Map<String, Object> have = null;
            for (Map<String, Object> it : items(rx)) {
                if (num(it, "drugId") == drugId) {
                    have = it;
                }
            }
            String op = r.need("operateType");
            if (op.equals("3") || op.equals("2")) {
                if (have == null) {
                    throw new ApiError(NOT_FOUND, "处方中没有该药品");
                }
                items(rx).remove(have);
                if (op.equals("3")) {
                    return true;
                }
            } else if (have != null) {
                throw new ApiError(STATE_ERROR, "该药品已在处方中");
            }
            Map<String, Object> d = drug(drugId);
            Map<String, Object> it = row("rxId", rx.get("rxId"), "drugId", drugId, "drugName",
                    r.param("drugName") == null ? d.get("medicineName") : r.param("drugName"), "drugItem", r.param("drugUnit"),
                    "drugCount", (int) Math.max(1, r.longParam("drugAmount")), "specification", d.get("specification"),
                    "doctorPin", pin, "patientPin", rx.get("patientPin"));
            for (String k : new String[]{"usageMethod", "frequency", "perDosage", "useUnit", "drugUsage"}) {
                it.put(k, r.param(k));
            }
            it.put("days", r.param("days") == null ? null : (int) r.longParam("days"));
            items(rx).add(it);
            return true;
        }, "operateDrug");
        server.plain(r -> items(rx(r.longParam("rxId") != 0 ? r.longParam("rxId") : r.longParam("id"))), "listRxItems");
        server.plain(r -> view(rx(r.longParam("rxId"))), "queryRxDetailByRxId");
        server.plain(r -> {
            String status = r.param("rxStatus"), name = r.param("patientName"), diag = r.param("diagId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> rx : rxs.values()) {
                if ((status == null || status.isEmpty() || status.equals(String.valueOf(rx.get("rxStatus"))))
                        && (name == null || ((String) rx.get("patientName")).contains(name))
                        && (diag == null || diag.equals(String.valueOf(rx.get("diagId"))))) {
                    list.add(0, view(rx));
                }
            }
            return pageOf(list, r, "data");
        }, "queryRxInfoForPage");
        server.plain(r -> {
            Map<String, Object> rx = rx(r.longParam("rxId"));
            if (num(rx, "rxStatus") != RX_DRAFT) {
                throw new ApiError(STATE_ERROR, "处方已提交");
            }
            if (items(rx).isEmpty()) {
                throw new ApiError(STATE_ERROR, "处方中没有药品");
            }
            rx.put("diagResult", r.need("diagResult"));
            rx.put("diagnosisName", r.param("diagResult"));
            rx.put("noticeInfo", r.param("noticeInfo"));
            rx.put("rxRemarks", r.param("noticeInfo"));
            rx.put("rxStatus", RX_SUBMITTED);
            Map<String, Object> i = inquiry((Long) rx.get("diagId"));
            i.put("hasRx", 1);
            i.put("rxFinalStatus", RX_STU_AUDITING);
            return true;
        }, "submitRx");
        server.wrapped("/is/rx/sendSms", r -> {
            samePin(r.param("doctorPin"));
            String phone = r.need("doctorPhone");
            sms.put(phone, String.format(Locale.ROOT, "%06d", new Random().nextInt(1_000_000)));
            return true;
        });
        server.wrapped("/is/rx/checkSms", r -> {
            samePin(r.param("doctorPin"));
            String code = sms.get(r.need("doctorPhone"));
            if (code == null || !code.equals(r.param("smsCode"))) {
                throw new ApiError(SMS_ERROR, "验证码不正确");
            }
            sms.remove(r.param("doctorPhone"));
            return true;
        });
        server.wrapped("/is/rx/is-quali", r ->
                rxAuth() == 1 && num(inquiry(r.longParam("diagId")), "diagStatus") == IN_PROGRESS);
    }

    private Map<String, Object> newRx(Map<String, Object> i, long parent) {
        long rxId = next();
        Map<String, Object> rx = row("rxId", rxId, "parentRxId", parent, "parentRx", false, "diagId", i.get("platformDiagId"),
                "patientId", i.get("patientId"), "patientName", i.get("patientName"), "patientPin", i.get("userPin"),
                "patientSex", i.get("patientSex"), "patientAge", i.get("age"), "ageString", i.get("patientAgeString"),
                "diseaseDesc", i.get("diseaseDesc"), "doctorPin", pin, "hospitalName", doc.get("hospitalName"),
                "departmentName", doc.get("secondDepartmentName"), "doctorTitle", doc.get("titleName"),
                "rxStatus", RX_DRAFT, "rxType", 1, "businessType", i.get("businessType"),
                "rxCreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()),
                "rxItemDTOS", new ArrayList<>());
        rxs.put(rxId, rx);
        if (parent != 0) {
            rxs.get(parent).put("parentRx", true);
        }
        return rx;
    }

    private Map<String, Object> view(Map<String, Object> rx) {
        Map<String, Object> v = new LinkedHashMap<>(rx);
        StringBuilder names = new StringBuilder();
        for (Map<String, Object> it : items(rx)) {
            names.append(names.length() == 0 ? "" : "、").append(it.get("drugName"));
        }
        v.put("drugNames", names.toString());
        return v;
    }

    private Map<String, Object> rx(long id) {
        Map<String, Object> rx = rxs.get(id);
        if (rx == null) {
            throw new ApiError(NOT_FOUND, "处方不存在");
        }
        return rx;
    }

    private Map<String, Object> drug(long id) {
        for (Map<String, Object> d : drugs) {
            if (num(d, "medicineId") == id) {
                return d;
            }
        }
        throw new ApiError(NOT_FOUND, "药品不存在");
    }

    private void drug(String name, String brand, String spec, String unit, String miniUnit, String indication, String price) {
        drugs.add(row("medicineId", next(), "medicineName", name, "brandName", brand, "specification", spec,
                "packUnit", unit, "miniUnit", miniUnit, "manufacturer", brand + "制药", "useType", "口服", "useUnit", miniUnit, "useOnce", "1",
                "useFreq", "每日3次", "useWhen", "饭后", "drugSkuType", 1, "indication", indication, "price", price));
    }

    // ---- shared helpers ------------------------------------------------------------------

    private long next() {
        return ++seq;
    }

    private void samePin(String p) {
        if (p == null || p.isEmpty()) {
            throw new ApiError(PIN_NULL, "pin为空");
        }
        if (!p.equals(pin)) {
            throw new ApiError(NO_DOCTOR, "医生不存在");
        }
    }

    /** A cookie of the request (URL-decoded), or null. */
    private static String cookie(Req r, String name) {
        for (String c : r.headers.getOrDefault("cookie", "").split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** A plain picture: a solid 64-pixel square, its colour by n, as PNG. */
    private static byte[] picture(int n) {
        int[] colours = {0x4F7DFC, 0x2BB673, 0xF5A623, 0xD0021B, 0x9013FE};
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, colours[n % colours.length]);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private Map<String, Object> dept(String first, String... seconds) {
        List<Map<String, Object>> subs = new ArrayList<>();
        for (String s : seconds) {
            subs.add(row("departLevel", 2, "thirdDepartId", String.valueOf(next()), "thirdDepartName", s));
        }
        return row("departLevel", 1, "thirdDepartId", String.valueOf(next()), "thirdDepartName", first, "subDepartList", subs);
    }

    static long num(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v instanceof Number ? ((Number) v).longValue() : v == null ? 0 : Long.parseLong(v.toString());
    }

    private static double price(String v) {
        double p = Double.parseDouble(v);
        if (p < 0) {
            throw new ApiError(ARG_ERROR, "价格不能为负");
        }
        return p;
    }

    private static double sum(List<Map<String, Object>> list, Predicate<Map<String, Object>> p) {
        double s = 0;
        for (Map<String, Object> e : list) {
            if (p.test(e)) {
                s += ((Number) e.get("money")).doubleValue();
            }
        }
        return s;
    }

    private int count(Predicate<Map<String, Object>> p) {
        return filter(new ArrayList<>(inquiries.values()), p).size();
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> list, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) {
            if (p.test(m)) {
                out.add(m);
            }
        }
        return out;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> list, int pageNo, int pageSize) {
        int from = Math.min(list.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    private static Map<String, Object> pageOf(List<Map<String, Object>> list, Req r, String key) {
        int pageNo = (int) Math.max(1, r.longParam("pageNo"));
        int pageSize = (int) (r.longParam("pageSize") > 0 ? r.longParam("pageSize") : 10);
        return row("pageNo", pageNo, "pageSize", pageSize, "totalCount", list.size(),
                "totalPage", (list.size() + pageSize - 1) / pageSize, key, page(list, pageNo, pageSize));
    }

    /** The date offsetDays from today, as yyyy-MM-dd. */
    private static String day(int offsetDays) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + offsetDays * 86_400_000L));
    }

    private boolean startedToday(Map<String, Object> i) {
        long t = num(i, "diagStartTime");
        return t > 0 && day(0).equals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(t)));
    }
}
