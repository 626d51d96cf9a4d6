#!/usr/bin/env python3
"""Stand-in for the scenery photo API of the airplane clock (not the real photo service).

A plain Python http.server that serves random photos of the "day" or "night" collection from the
placeholder images in images/, with their download URLs:

  GET /photos/random?collections=day|night&count=N  -> JSON list of N photos
                                                        (id, urls.regular/full, links.html, user.name, location.name)
  GET /photos/<id>/download                          -> {"url": <download URL of the photo>}
  GET /images/<id>.png                               -> the placeholder image

Start: python3 stubs/photo-server/server.py [port]   (default 8092, the app's default
SplashImageApi.baseUrl http://127.0.0.1:8092/; the app reads the system property
mdclock.photo.baseUrl to point elsewhere).
"""
import json
import os
import random
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

IMAGES = os.path.join(os.path.dirname(os.path.abspath(__file__)), "images")
PLACES = ["Lisbon", "Reykjavik", "Kyoto", "Cape Town", "Vancouver", "Patagonia", "Oslo", "Bali"]


def photos_of(collection):
    return sorted(f[:-4] for f in os.listdir(IMAGES) if f.endswith(".png") and f.startswith(collection + "-"))


class Handler(BaseHTTPRequestHandler):
    def base(self):
        return "http://%s" % (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port)

    def send_json(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def photo(self, name, serial):
        url = "%s/images/%s.png" % (self.base(), name)
        return {
            "id": "%s~%d" % (name, serial),
            "urls": {"regular": url, "full": url + "?full=1"},
            "links": {"html": "%s/photos/%s" % (self.base(), name)},
            "user": {"name": "Placeholder Photographer"},
            "location": {"name": random.choice(PLACES)},
        }

    def do_GET(self):
        url = urlparse(self.path)
        parts = [p for p in url.path.split("/") if p]
        query = parse_qs(url.query)
        if parts == ["photos", "random"]:
            names = photos_of(query.get("collections", ["day"])[0])
            if not names:
                return self.send_json(404, {"errors": ["unknown collection"]})
            try:
                count = max(1, min(30, int(query.get("count", ["1"])[0])))
            except ValueError:
                return self.send_json(400, {"errors": ["count must be a number"]})
            return self.send_json(200, [self.photo(random.choice(names), i) for i in range(count)])
        if len(parts) == 3 and parts[0] == "photos" and parts[2] == "download":
            name = parts[1].split("~")[0]
            if name not in photos_of(name.split("-")[0]):
                return self.send_json(404, {"errors": ["unknown photo"]})
            return self.send_json(200, {"url": "%s/images/%s.png?full=1" % (self.base(), name)})
        if len(parts) == 2 and parts[0] == "images" and os.path.basename(parts[1]) == parts[1]:
            path = os.path.join(IMAGES, parts[1])
            if os.path.isfile(path):
                data = open(path, "rb").read()
                self.send_response(200)
                self.send_header("Content-Type", "image/png")
                self.send_header("Content-Length", str(len(data)))
                self.end_headers()
                self.wfile.write(data)
                return
        self.send_json(404, {"errors": ["not found"]})

    def log_message(self, fmt, *args):
        sys.stderr.write("photo-server: " + fmt % args + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8092
    ThreadingHTTPServer(("0.0.0.0", port), Handler).serve_forever()
