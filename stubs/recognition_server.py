"""Stand-in for the recognition service, answering as Baidu AI's REST API does, on loopback port 8765.
Text recognition runs tesseract; image classification names the picture's main colours."""
import base64, io, json, subprocess, tempfile, urllib.parse
from http.server import BaseHTTPRequestHandler, HTTPServer
from PIL import Image

COLOURS = {"红色": (255, 0, 0), "绿色": (0, 160, 0), "蓝色": (0, 0, 255), "黄色": (255, 255, 0),
           "白色": (255, 255, 255), "黑色": (0, 0, 0), "灰色": (128, 128, 128)}


def colours(image):
    counts = {}
    for count, pixel in image.convert("RGB").getcolors(1 << 24):
        name = min(COLOURS, key=lambda n: sum((a - b) ** 2 for a, b in zip(pixel, COLOURS[n])))
        counts[name] = counts.get(name, 0) + count
    total = image.width * image.height
    return {"result": [{"keyword": name, "score": round(count / total, 4)}
                       for name, count in sorted(counts.items(), key=lambda item: -item[1]) if count >= total * 0.05]}


def words(picture):
    with tempfile.NamedTemporaryFile() as file:
        file.write(picture)
        file.flush()
        text = subprocess.run(["tesseract", file.name, "stdout", "-l", "chi_sim+eng"], capture_output=True, text=True).stdout
    return {"words_result": [{"words": line.strip()} for line in text.splitlines() if line.strip()]}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        form = urllib.parse.parse_qs(self.rfile.read(int(self.headers["Content-Length"])).decode())
        try:
            picture = base64.b64decode(form["image"][0])
            image = Image.open(io.BytesIO(picture))
            answer = words(picture) if self.path == "/rest/2.0/ocr/v1/general_basic" else colours(image)
        except Exception:
            answer = {"error_code": 216201, "error_msg": "image format error"}
        body = json.dumps(answer, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


server = HTTPServer(("127.0.0.1", 8765), Handler)
print("recognition service ready", flush=True)
server.serve_forever()
