#!/usr/bin/env python3
"""Stand-in for the ad config server, whose appinfo.php can't be had.

Serves GET /appinfo/appinfo.php?bundleId=<bundle id>&platform=<platform code> with the file
configs/<bundle id>/<platform code>.json beside this script, as plain JSON; anything else is 404.
Usage: python3 stubs/configserver/server.py [port]   (port 8086 by default, on 127.0.0.1, the
severUrl meta-data of the manifest)."""
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

CONFIGS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "configs")


class AppInfoHandler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        bundle_id = query.get("bundleId", [""])[0]
        platform = query.get("platform", [""])[0]
        path = os.path.join(CONFIGS, os.path.basename(bundle_id), os.path.basename(platform) + ".json")
        if url.path != "/appinfo/appinfo.php" or not bundle_id or not platform or not os.path.isfile(path):
            self.send_error(404)
            return
        with open(path, "rb") as f:
            body = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8086
    print("config server on http://127.0.0.1:%d" % port, flush=True)
    HTTPServer(("127.0.0.1", port), AppInfoHandler).serve_forever()
