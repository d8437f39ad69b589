#!/usr/bin/env python3
# Stand-in for the app's video API server, which can't be had here: serves every call of
# ApiService from data.json beside this file, plus placeholder covers and a placeholder video.
# Start: python3 stubs/api_server.py [port]   (port 8866 by default, where the app looks)
import json
import os
import sys
from collections import Counter
from http.server import HTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE_SIZE = 6

with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
VIDEOS = sorted(DATA["videos"], key=lambda v: v["id"])
BY_ID = {v["id"]: v for v in VIDEOS}
interactions = Counter()


class BadRequest(Exception):
    pass


def page_of(items, page):
    start = (page - 1) * PAGE_SIZE
    return items[start:start + PAGE_SIZE] if page >= 1 else []


class Handler(BaseHTTPRequestHandler):
    def absolute(self, path):
        return f"http://{self.headers.get('Host', 'localhost')}{path}" if path else path

    def video(self, v):
        return {**v, **{k: self.absolute(v[k]) for k in ("cover_url", "thumbnail", "url")}}

    def videos(self, items):
        return {"list_data": [self.video(v) for v in items]}

    def param(self, query, name, kind=int):
        try:
            return kind(query[name][0])
        except (KeyError, ValueError):
            raise BadRequest(f"参数 {name} 缺失或无效")

    def api(self, path, q):
        p = self.param
        if path == "/api/home":
            banners = [{**b, "img_url": self.absolute(b["img_url"])} for b in DATA["banners"]]
            return {"banner_list": banners,
                    "search_hot": [self.video(BY_ID[i]) for i in DATA["search_hot"]],
                    "hot_tj": [self.video(BY_ID[i]) for i in DATA["hot_tj"]],
                    "cate_list": DATA["categories"]}
        if path == "/api/videos":
            return self.videos(page_of(VIDEOS, p(q, "page")))
        if path == "/api/categories":
            return {"cate_list": DATA["categories"]}
        if path == "/api/category/videos":
            cate_id = p(q, "cate_id")
            return self.videos(page_of([v for v in VIDEOS if v["cate_id"] == cate_id], p(q, "page")))
        if path == "/api/video/detail":
            video_id, cate_id, last_id, limit = p(q, "video_id"), p(q, "cate_id"), p(q, "last_id"), p(q, "limit")
            pool = [v for v in VIDEOS if cate_id == 0 or v["cate_id"] == cate_id]
            if last_id == 0:
                first = [v for v in pool if v["id"] == video_id]
                rest = [v for v in pool if v["id"] > video_id]
            else:
                first, rest = [], [v for v in pool if v["id"] > last_id]
            return self.videos((first + rest)[:max(limit, 0)])
        if path == "/api/search":
            keyword = p(q, "keyword", str).strip()
            if not keyword:
                raise BadRequest("关键词不能为空")
            return self.videos(page_of([v for v in VIDEOS if keyword in v["title"]], p(q, "page")))
        if path == "/api/interaction":
            video_id, device_id, action = p(q, "video_id"), p(q, "device_id", str), p(q, "action_type", str)
            interactions[(video_id, action)] += 1
            print(f"interaction: video={video_id} action={action} device={device_id} "
                  f"count={interactions[(video_id, action)]}", flush=True)
            return {"video_id": video_id, "action_type": action, "count": interactions[(video_id, action)]}
        if path == "/api/privacy":
            return {"content": DATA["privacy_policy"]}
        return None

    def do_GET(self):
        url = urlparse(self.path)
        if url.path.startswith("/static/"):
            name = os.path.basename(url.path)
            file = os.path.join(HERE, "static", name)
            if not os.path.isfile(file):
                return self.send(404, "text/plain", b"not found")
            kind = "video/mp4" if name.endswith(".mp4") else "image/png"
            with open(file, "rb") as f:
                return self.send(200, kind, f.read())
        try:
            data = self.api(url.path, parse_qs(url.query))
            body = {"code": 1, "msg": "ok", "data": data} if data is not None else {"code": 404, "msg": "接口不存在", "data": None}
        except BadRequest as e:
            body = {"code": 0, "msg": str(e), "data": None}
        self.send(200, "application/json; charset=utf-8", json.dumps(body, ensure_ascii=False).encode())

    def send(self, status, kind, payload):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8866
    print(f"stub video API server on http://localhost:{port}/", flush=True)
    HTTPServer(("localhost", port), Handler).serve_forever()
