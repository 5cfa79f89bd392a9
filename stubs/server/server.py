#!/usr/bin/env python3
# Stands in for the apps' backend (ApiConstants.BASE_URL and the file store OssUploader uploads to).
# Python 3 standard library only. It keeps users and their tokens, courses, uploaded files and
# feedback in DIR (data.json + uploads/ + apk/) and answers from what it holds; reply shapes are
# what the client's parsers read (stubs/server/API.md). It can send no SMS, so it prints each code
# as "sms MOBILE CODE" on stdout. /version announces data.json's "release" (set by /release, the
# publisher's form) with the newest file in DIR/apk/ (an empty DIR/apk/ gets a placeholder app.apk);
# files OssUploader sends (OSS.md) are kept under DIR/uploads/ and served back at /files/.
#
#     python3 stubs/server/server.py --port PORT --data DIR    (port 0 picks a free one)
import argparse, hashlib, html, json, mimetypes, os, random, secrets, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, quote, unquote, unquote_plus, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
lock = threading.Lock()
data_dir = None
db = None


def load(path):
    global db
    db = {"users": {}, "tokens": {}, "sms": {}, "courses": {}, "feedback": [], "next_id": 1000,
          "upload_tokens": {}, "files": {},
          "config": {"system_tags": ["语文", "数学", "英语", "物理", "化学"], "pay_prices": [100, 200, 500, 1000],
                     "share_title": "我录了一节微课，快来看看"},
          "release": {"version_code": 1, "version_name": "1.0", "notes": [], "force_upgrade": False}}
    if os.path.exists(path):
        with open(path, encoding="utf-8") as f:
            db.update(json.load(f))


def save():
    path = os.path.join(data_dir, "data.json")
    with open(path + ".tmp", "w", encoding="utf-8") as f:
        json.dump(db, f, ensure_ascii=False, indent=1)
    os.replace(path + ".tmp", path)


def new_id():
    db["next_id"] += 1
    return db["next_id"]


def digest(text):
    return hashlib.md5(text.encode("utf-8")).hexdigest()


def ok(detail=None, message=""):
    return {"status": 0, "message": message, "body": {"detail": detail if detail is not None else {}}}


def fail(error):
    return {"status": 1, "error": error}


def login_reply(user, message):
    """The logged-in user as the client stores it (SelfInfo), with a new token."""
    token = secrets.token_hex(16)
    db["tokens"][token] = user["uid"]
    info = {"uid": user["uid"], "name": user["name"], "photo": user["photo"]}
    return ok({"token": token, "userId": user["uid"], "userInfo": info, "partnerInfo": info}, message)


def find_user(key, value):
    return next((u for u in db["users"].values() if value and u.get(key) == value), None)


def add_user(**fields):
    uid = new_id()
    user = dict(fields, uid=uid, sum=0, balance=0)
    db["users"][str(uid)] = user
    return user


def send_sms(p):
    # The register form asks verify_code right after send_sms: the code just sent stays the valid one.
    # Asked alone (the password reset form), verify_code sends one, to a registered number too.
    if p.get("action") == "verify_code" and p.get("mobile", "") in db["sms"]:
        return ok(message="验证码已发送")
    if p.get("action") == "send_sms" and find_user("mobile", p.get("mobile")):
        return fail("该手机号已注册")
    code = "%06d" % random.randrange(1000000)
    db["sms"][p.get("mobile", "")] = code
    print("sms %s %s" % (p.get("mobile", ""), code), flush=True)
    return ok(message="验证码已发送")


def register(p):
    action = p.get("action")
    if action in ("send_sms", "verify_code"):
        return send_sms(p)
    if action == "check_mobile":
        return fail("该手机号已注册") if find_user("mobile", p.get("mobile")) else ok(message="手机号可以注册")
    mobile = p.get("mobile", "")
    if not mobile or db["sms"].get(mobile) != p.get("smscode"):
        return fail("验证码错误")
    user = find_user("mobile", mobile)
    if action == "updpwd":
        if not user:
            return fail("该手机号未注册")
        del db["sms"][mobile]
        user["password"] = digest(p.get("password", ""))
        return ok(message="密码已重置")
    if user:
        return fail("该手机号已注册")
    del db["sms"][mobile]
    user = add_user(mobile=mobile, password=digest(p.get("password", "")), name=mobile, photo="",
                    utype=p.get("utype", ""), invitation_code=p.get("invitation_code", ""),
                    role=p.get("role", ""), grade=p.get("grade", ""), subjects=p.get("subjects", ""))
    return login_reply(user, "注册成功")


def login(p, token):
    action = p.get("action")
    if action == "logout":
        db["tokens"].pop(token, None)
        return ok(message="已退出登录")
    # QQ and WeChat sign-ins create the user the first time they are seen.
    if action == "qq":
        if not p.get("qq_openid"):
            return fail("缺少 QQ openid")
        user = find_user("qq_openid", p["qq_openid"]) or add_user(
            qq_openid=p["qq_openid"], name=p.get("nickname", ""), photo=p.get("photo_url", ""),
            gender=p.get("gender", ""), utype=p.get("utype", ""), grade=p.get("grade", ""),
            subjects=p.get("subjects", ""))
        return login_reply(user, "登录成功")
    if action == "wechat":
        if not p.get("openid"):
            return fail("缺少微信 openid")
        user = find_user("wechat_unionid", p.get("wechat_unionid")) or find_user("openid", p["openid"]) or add_user(
            openid=p["openid"], wechat_unionid=p.get("wechat_unionid"), name=p.get("nickname", ""),
            photo=p.get("photo_url", ""), sex=p.get("sex", ""), utype=p.get("utype", ""))
        return login_reply(user, "登录成功")
    user = find_user("mobile", p.get("identity"))
    if not user or user["password"] != digest(p.get("password", "")):
        return fail("用户名或密码错误")
    return login_reply(user, "登录成功")


def course_url(host, course):
    return "http://%s/course/%d" % (host, course["course_id"])


def video_url(host, course):
    """Where the course's video is kept (the real service renders it from the course; this one doesn't)."""
    return "http://%s/video/%d.mp4" % (host, course["course_id"])


def chcourse(p, user, host):
    if not user:
        return fail("请先登录")
    action = p.get("action")
    if action == "account":
        return ok({"sum": user["sum"], "balance": user["balance"]})
    mine = {c["course_id"]: c for c in db["courses"].values() if c["user_id"] == user["uid"] and not c["hide"]}
    if action == "list":
        return ok({"courses": [{"course_id": c["course_id"], "title": c["title"], "channel_id": "",
                                "created_at": c["created_at"]} for c in mine.values()]})
    if action == "courses_stat":
        ids = [int(i) for i in p.get("courses", "").split(",") if i.strip().isdigit()]
        return ok({"courses": [{"course_id": i, "play": mine[i]["play"], "reward": mine[i]["reward"]}
                               for i in ids if i in mine]})
    if action == "record":
        course = {"course_id": new_id(), "user_id": user["uid"], "hide": 0, "play": 0, "reward": 0,
                  "created_at": time.strftime("%Y-%m-%d %H:%M")}
        db["courses"][str(course["course_id"])] = course
    else:
        course = mine.get(int(p["course_id"])) if p.get("course_id", "").isdigit() else None
        if not course:
            return fail("课程不存在")
    if action == "videoinfo":
        return ok({"url": video_url(host, course)})
    if action == "set_hide":
        course["hide"] = int(p.get("hide", "1"))
        return ok(message="")
    if action not in ("record", "edit_record", "modify_record", "modify_record_meta"):
        return fail("未知操作")
    for key in ("title", "boards", "messages", "price", "tags", "knowledge_nodes", "desc"):
        if key in p:
            course[key] = int(p[key]) if key == "price" else p[key]
    return ok({"course_id": course["course_id"], "wap_url": course_url(host, course)})


def course_page(course):
    """The course's share page: its title, description and messages, each text, image or audio."""
    course["play"] += 1
    e = html.escape
    rows = []
    for m in json.loads(course.get("messages") or "[]"):
        if m.get("text"):
            rows.append("<p>%s</p>" % e(m["text"]))
        if m.get("type") == 2 and m.get("blob_url"):
            rows.append('<p><img src="%s" style="max-width:100%%"></p>' % e(m["blob_url"]))
        if m.get("type") == 3 and m.get("blob_url"):
            rows.append('<p><audio controls src="%s"></audio></p>' % e(m["blob_url"]))
    price = "免费" if not course.get("price") else "￥%.2f" % (course["price"] / 100)
    return ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head><body><h1>%s</h1>'
            '<p>%s · %s</p>%s</body></html>' % (e(course.get("title", "")), e(course.get("title", "")),
                                                  price, e(course.get("desc", "")), "".join(rows)))


def knowledge(p):
    with open(os.path.join(HERE, "knowledge.json"), encoding="utf-8") as f:
        text = f.read()
    if p.get("hash") == digest(text):
        return None
    nodes, parents = [], p.get("parent_ids", "").split(",")
    for node in json.loads(text)["nodes"]:
        nodes += [node] + node.get("children", [])
    detail = {"children": [n for n in nodes if str(n["pid"]) in parents]}
    # ChooseKnowledgeActivity reads the envelope's body, KnowledgeRepository the top level.
    return dict(ok(detail), code=0, hash=digest(text), detail=detail)


def upload_token(user, host):
    """Where OssUploader sends files, and the token it sends with them (stubs/server/OSS.md)."""
    if not user:
        return fail("请先登录")
    token = secrets.token_hex(16)
    db["upload_tokens"][token] = user["uid"]
    return ok({"upload_url": "http://%s/oss/upload" % host, "token": token})


def form_file(content_type, body):
    """The "file" part of a multipart/form-data body as (file name, bytes); (None, None) if none."""
    boundary = content_type.partition("boundary=")[2].strip('"').encode()
    for part in body.split(b"--" + boundary) if boundary else []:
        head, _, content = part.partition(b"\r\n\r\n")
        head = head.decode("utf-8")
        if 'name="file"' in head:
            # The part ends with the line break before the next boundary.
            return head.partition('filename="')[2].partition('"')[0], content[:-2]
    return None, None


def store_file(uid, name, content, host):
    """Keeps an uploaded file as uploads/<file_id>/<name> and answers the URL it is served at."""
    file_id = "f%d" % new_id()
    name = os.path.basename(name) or "file"
    os.makedirs(os.path.join(data_dir, "uploads", file_id))
    with open(os.path.join(data_dir, "uploads", file_id, name), "wb") as f:
        f.write(content)
    db["files"][file_id] = {"user_id": uid, "file_name": name, "size": len(content),
                            "time": time.strftime("%Y-%m-%d %H:%M:%S")}
    return ok({"file_id": file_id, "file_name": name, "url": "http://%s/files/%s/%s" % (host, file_id, quote(name))})


def apk_name():
    apks = sorted(os.listdir(os.path.join(data_dir, "apk")),
                  key=lambda n: os.path.getmtime(os.path.join(data_dir, "apk", n)))
    return apks[-1]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, *args):
        pass

    def do_GET(self):
        self.handle_request(b"")

    def do_POST(self):
        self.handle_request(self.rfile.read(int(self.headers.get("Content-Length", 0))))

    do_PUT = do_POST

    def handle_request(self, body):
        url = urlsplit(self.path)
        p = dict(parse_qsl(url.query, keep_blank_values=True))
        if "form-urlencoded" in self.headers.get("Content-Type", ""):
            p.update(parse_qsl(body.decode("utf-8"), keep_blank_values=True))
        host = self.headers.get("Host", "%s:%d" % self.server.server_address[:2])
        path = url.path.rstrip("/")
        with lock:
            token = self.headers.get("token", "")
            user = db["users"].get(str(db["tokens"].get(token)))
            if path.startswith("/course/") and path[8:] in db["courses"] and not db["courses"][path[8:]]["hide"]:
                page = course_page(db["courses"][path[8:]])
                save()
                return self.send(page.encode("utf-8"), "text/html; charset=utf-8")
            for prefix, folder in (("/apk/", "apk"), ("/files/", "uploads")):
                if path.startswith(prefix):
                    return self.send_file(os.path.join(data_dir, folder), unquote(path[len(prefix):]))
            if path == "/login":
                reply = login(p, token)
            elif path == "/register":
                reply = register(p)
            elif path == "/chcourse":
                reply = chcourse(p, user, host)
            elif path == "/probrepo/node/querysub":
                reply = knowledge(p)
            elif path == "/youcai" and p.get("action") == "config":
                config = json.dumps(db["config"], ensure_ascii=False, sort_keys=True)
                reply = None if p.get("hash") == digest(config) else {
                    "code": 0, "hash": digest(config), "detail": db["config"]}
            elif path == "/oss" and p.get("action") == "token":
                reply = upload_token(user, host)
            elif path == "/oss/upload" or path.startswith("/oss/upload/"):
                uid = db["upload_tokens"].get(self.headers.get("Authorization", ""))
                name, content = (unquote_plus(path[12:]), body) if self.command == "PUT" else form_file(
                    self.headers.get("Content-Type", ""), body)
                reply = store_file(uid, name, content, host) if uid and content is not None else fail("上传失败")
            elif path == "/feedback":
                if not p.get("text"):
                    reply = fail("请输入反馈内容")
                else:
                    db["feedback"].append({"user_id": user["uid"] if user else 0, "text": p["text"],
                                           "contact": p.get("contact", ""), "time": time.strftime("%Y-%m-%d %H:%M:%S")})
                    reply = ok(message="感谢您的反馈！")
            elif path == "/version":
                rel, name = db["release"], apk_name()
                reply = ok({"latest_version_code": rel["version_code"], "latest_version_name": rel["version_name"],
                            "notes": rel["notes"], "force_upgrade": rel["force_upgrade"], "apk_name": name,
                            "download_url": "http://%s/apk/%s" % (host, quote(name))})
            elif path == "/release":
                db["release"].update(version_code=int(p.get("version_code", "1")), version_name=p.get("version_name", ""))
                reply = ok()
            else:
                return self.send(b"not found", "text/plain", 404)
            save()
        self.send(b"" if reply is None else json.dumps(reply, ensure_ascii=False).encode("utf-8"))

    def send_file(self, folder, name):
        path = os.path.abspath(os.path.join(folder, name))
        if not path.startswith(folder + os.sep) or not os.path.isfile(path):
            return self.send(b"not found", "text/plain", 404)
        with open(path, "rb") as f:
            self.send(f.read(), mimetypes.guess_type(path)[0] or "application/octet-stream")

    def send(self, data, kind="application/json; charset=utf-8", status=200):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    global data_dir
    args = argparse.ArgumentParser(description="Stand-in server for the apps' backend")
    args.add_argument("--port", type=int, default=0)
    args.add_argument("--data", required=True)
    opts = args.parse_args()
    data_dir = os.path.abspath(opts.data)
    for sub in ("uploads", "apk"):
        os.makedirs(os.path.join(data_dir, sub), exist_ok=True)
    if not os.listdir(os.path.join(data_dir, "apk")):
        with open(os.path.join(data_dir, "apk", "app.apk"), "wb") as f:
            f.write(b"placeholder apk written by the stand-in server\n")
    load(os.path.join(data_dir, "data.json"))
    save()
    server = ThreadingHTTPServer(("localhost", opts.port), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
