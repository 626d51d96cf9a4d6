#!/usr/bin/env python3
"""Stand-in for the app's account and order server (not the real service; no real payments).

A plain Python http.server speaking the JSON the app's api/ clients send (all POST unless noted):

  users/getCode        {phone, appId}                 -> 200, no body; the code is printed and kept
  users/signUp         {phone, code, password, appId} -> {token}  (400 + error text on a bad code)
  users/signIn         {phone, password, appId}       -> {token}  (401 + error text on a wrong password)
  users/resetPassword  {phone, code, password, appId} -> 200, no body (400 + error text on a bad code)
  products/info        {productId}                    -> {title, productId, price (cents), type, duration}
  orders               {productId, paymentMethod}     -> tenpay: {orderId, orderInfo{result{...}}}
                                                          alipay: {orderId, orderInfo{signedString}}
  orders/confirm       {orderId}                      -> 200, no body (marks nothing paid)
  GET membership                                      -> {createdAt, updatedAt, id, type, startDate, endDate};
                                                          id 0 = no membership. 401 for an unknown token.
Orders, confirm and membership need the "token" header that sign-in or sign-up returned.

No membership is ever paid by the app's own calls. Only a test's own calls change that:
  POST test/grant  {phone}   -> the user's membership becomes a paid lifetime one
  POST test/revoke {phone}   -> the membership is gone again
  GET  test/code?phone=...   -> {code}: the last code sent to that phone

Start: python3 stubs/account-server/server.py [port]   (default 8093). The app talks to the host in
the system property mdclock.api.baseUrl (default: the placeholder https://api.members.example), e.g.
-Dmdclock.api.baseUrl=http://127.0.0.1:8093/
"""
import json
import random
import secrets
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PRODUCT = "tech.solviria.mdclock_android.domestic.pro"
users = {}        # phone -> {"password", "token"}
codes = {}        # phone -> code
tokens = {}       # token -> phone
members = {}      # phone -> membership dict
orders = {}       # orderId -> phone


def now_ms():
    return int(time.time() * 1000)


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body=None, text=None):
        data = json.dumps(body).encode() if body is not None else (text or "").encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json" if body is not None else "text/plain; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def user_phone(self):
        return tokens.get(self.headers.get("token", ""))

    def do_GET(self):
        url = urlparse(self.path)
        path = url.path.strip("/")
        if path == "membership":
            phone = self.user_phone()
            if phone is None:
                return self.reply(401, text="Please sign in again")
            none = {"createdAt": 0, "updatedAt": 0, "id": 0, "type": "", "startDate": 0, "endDate": 0}
            return self.reply(200, members.get(phone, none))
        if path == "test/code":
            phone = parse_qs(url.query).get("phone", [""])[0]
            return self.reply(200, {"code": codes.get(phone)})
        self.reply(404, text="Not found")

    def do_POST(self):
        path = urlparse(self.path).path.strip("/")
        length = int(self.headers.get("Content-Length", 0) or 0)
        try:
            req = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            return self.reply(400, text="Bad request")
        phone = str(req.get("phone", ""))
        if path == "users/getCode":
            codes[phone] = "%06d" % random.randint(0, 999999)
            print("code for %s: %s" % (phone, codes[phone]), flush=True)
            return self.reply(200)
        if path in ("users/signUp", "users/resetPassword"):
            if not phone or codes.get(phone) != str(req.get("code", "")):
                return self.reply(400, text="Wrong verification code")
            exists = phone in users
            if path == "users/signUp" and exists:
                return self.reply(400, text="This phone number is already registered")
            if path == "users/resetPassword" and not exists:
                return self.reply(400, text="No account for this phone number")
            del codes[phone]
            users[phone] = {"password": str(req.get("password", ""))}
            if path == "users/resetPassword":
                return self.reply(200)
            return self.reply(200, {"token": self.new_token(phone)})
        if path == "users/signIn":
            user = users.get(phone)
            if user is None or user["password"] != str(req.get("password", "")):
                return self.reply(401, text="Wrong phone number or password")
            return self.reply(200, {"token": self.new_token(phone)})
        if path == "products/info":
            return self.reply(200, {"title": "MD Clock Pro", "productId": PRODUCT, "price": "1800",
                                    "type": "lifetime", "duration": "forever"})
        if path == "orders":
            owner = self.user_phone()
            if owner is None:
                return self.reply(401, text="Please sign in again")
            order_id = "order-" + secrets.token_hex(6)
            orders[order_id] = owner
            if req.get("paymentMethod") == "alipay":
                info = {"signedString": "app_id=stand-in&biz_content=%s&sign=stand-in" % order_id}
            else:
                info = {"result": {"appid": "stand-in", "partnerid": "stand-in", "prepayid": order_id,
                                   "package": "Sign=WXPay", "noncestr": secrets.token_hex(8),
                                   "timestamp": str(int(time.time())), "sign": "stand-in"}}
            return self.reply(200, {"orderId": order_id, "orderInfo": info})
        if path == "orders/confirm":
            if self.user_phone() is None:
                return self.reply(401, text="Please sign in again")
            if req.get("orderId") not in orders:
                return self.reply(404, text="No such order")
            return self.reply(200)
        if path == "test/grant":
            t = now_ms()
            members[phone] = {"createdAt": t, "updatedAt": t, "id": len(members) + 1, "type": "lifetime",
                              "startDate": t, "endDate": 0}
            return self.reply(200, members[phone])
        if path == "test/revoke":
            members.pop(phone, None)
            return self.reply(200)
        self.reply(404, text="Not found")

    @staticmethod
    def new_token(phone):
        token = secrets.token_hex(16)
        tokens[token] = phone
        return token


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8093
    print("account-server (stand-in) on http://127.0.0.1:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
