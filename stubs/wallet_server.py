#!/usr/bin/env python3
"""Stand-in for the wallet server (not the real one): a small HTTP/JSON server on localhost that
answers what HttpJsonWallet asks for, computed from its store.

    python3 stubs/wallet_server.py PORT DATA.json

DATA.json maps a wallet ID to the details of its entries, each as the server sends it
({"address", "version", "dataURI", "data", "tags"}). An entry is served at the path of its own
address. Identifiers live in memory only.

    GET    /wallets/{id}/entries            the wallet's listing (address and version)
    GET    {path of an entry's address}     the entry's detail, 404 when unknown
    GET    /wallets/{id}/identifiers/       the wallet's identifiers
    POST   /wallets/{id}/identifiers/       {"type", "value"}: a new identifier, 201
    DELETE /wallets/{id}/identifiers/{n}    removes identifier n: 204, or 404 when unknown
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlparse


class Store:
    def __init__(self, wallets):
        self.wallets = wallets
        self.entries = {urlparse(e["address"]).path: e for es in wallets.values() for e in es}
        self.identifiers = {}
        self.next_id = 1

    def add_identifier(self, wallet, kind, value):
        identifier = {"id": self.next_id, "type": kind, "value": value, "verified": False}
        self.next_id += 1
        self.identifiers.setdefault(wallet, []).append(identifier)
        return identifier

    def remove_identifier(self, wallet, number):
        kept = [i for i in self.identifiers.get(wallet, []) if i["id"] != number]
        removed = len(kept) < len(self.identifiers.get(wallet, []))
        self.identifiers[wallet] = kept
        return removed


class Handler(BaseHTTPRequestHandler):
    store = None

    def route(self):
        """The wallet ID, the rest of the path after it, and the plain path."""
        path = urlparse(self.path).path
        parts = path.split("/")
        if len(parts) >= 4 and parts[1] == "wallets":
            return parts[2], "/".join(parts[3:]), path
        return None, None, path

    def answer(self, status, body=None):
        data = b"" if body is None else json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        wallet, rest, path = self.route()
        if rest == "entries":
            listing = [{"address": e["address"], "version": e["version"]}
                       for e in self.store.wallets.get(wallet, [])]
            self.answer(200, {"wallet": {"entries": listing}})
        elif rest == "identifiers/":
            self.answer(200, {"wallet": {"identifiers": self.store.identifiers.get(wallet, [])}})
        elif path in self.store.entries:
            self.answer(200, {"wallet": {"entryDetail": self.store.entries[path]}})
        else:
            self.answer(404, {"error": "not found"})

    def do_POST(self):
        wallet, rest, _ = self.route()
        if rest != "identifiers/":
            return self.answer(404, {"error": "not found"})
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
            kind, value = body["type"], body["value"]
        except (ValueError, KeyError, TypeError):
            return self.answer(400, {"error": "type and value expected"})
        self.answer(201, {"wallet": {"identifier": self.store.add_identifier(wallet, kind, value)}})

    def do_DELETE(self):
        wallet, rest, _ = self.route()
        number = rest[len("identifiers/"):] if rest and rest.startswith("identifiers/") else ""
        if number.isdigit() and self.store.remove_identifier(wallet, int(number)):
            self.answer(204)
        else:
            self.answer(404, {"error": "no such identifier"})


def main():
    port, data_file = int(sys.argv[1]), sys.argv[2]
    with open(data_file, encoding="utf-8") as f:
        Handler.store = Store(json.load(f))
    server = HTTPServer(("127.0.0.1", port), Handler)
    print("wallet server stand-in on http://localhost:%d/wallets/" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
