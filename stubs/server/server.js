// Stand-in for the chat server: Socket.IO 4 on 127.0.0.1 plus the HTTP calls the app makes.
// node server.js [port] [sessions]   (or PORT=, SESSIONS=tok1:user1,tok2:user2); port 0 picks a free one.
// Prints "listening <port>" once ready.
const http = require('http');
const crypto = require('crypto');
const { Server } = require('socket.io');

const port = Number(process.argv[2] || process.env.PORT || 0);
const sessions = new Map(); // session token -> user id
for (const pair of (process.argv[3] || process.env.SESSIONS || '').split(',').filter(Boolean)) {
  const i = pair.indexOf(':');
  sessions.set(pair.slice(0, i), pair.slice(i + 1));
}
const log = [];          // everything the server was sent, in order
const notifications = []; // queued notifications: {id, user, ...payload}

function reply(res, status, body) {
  res.writeHead(status, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(body));
}

function userOf(req) {
  const auth = req.headers.authorization || '';
  return sessions.get(auth.replace(/^Bearer /, ''));
}

const server = http.createServer((req, res) => {
  let raw = '';
  req.on('data', (chunk) => (raw += chunk));
  req.on('end', () => {
    let body = {};
    try { body = raw ? JSON.parse(raw) : {}; } catch (e) { return reply(res, 400, { error: 'bad_json' }); }
    const url = new URL(req.url, 'http://127.0.0.1');
    const route = req.method + ' ' + url.pathname;
    const match = (re) => (route.match(re) || []).slice(1).map(decodeURIComponent);
    let m;
    // Calls anyone may make: the test or person playing the other side.
    if (route === 'GET /log') return reply(res, 200, log);
    if (route === 'POST /sessions') {
      const token = body.token || crypto.randomUUID();
      sessions.set(token, String(body.user_id));
      log.push({ kind: 'session', token, user: String(body.user_id) });
      return reply(res, 201, { token, user_id: String(body.user_id) });
    }
    if ((m = match(/^POST \/emit\/([^/]+)\/([^/]+)$/)).length) {
      const [user, event] = m;
      const sockets = io.sockets.adapter.rooms.get('user:' + user);
      io.to('user:' + user).emit(event, body);
      log.push({ kind: 'emit', user, event, body });
      return reply(res, 200, { sockets: sockets ? sockets.size : 0 });
    }
    if ((m = match(/^POST \/notify\/([^/]+)$/)).length) {
      const note = { ...body, id: notifications.length + 1, user: m[0] };
      notifications.push(note);
      log.push({ kind: 'notify', user: m[0], body: note });
      return reply(res, 201, note);
    }
    // Calls the app makes, under its session token.
    const user = userOf(req);
    log.push({ kind: 'http', method: req.method, path: url.pathname + url.search, user: user || null, body });
    if (!user) return reply(res, 401, { error: 'invalid_session' });
    if (route === 'POST /push-token' && body.token) return reply(res, 200, { user, token: body.token });
    if ((m = match(/^POST \/conversations\/([^/]+)\/messages$/)).length && body.text) {
      return reply(res, 201, { conversation_id: m[0], sender: user, text: body.text });
    }
    if ((m = match(/^POST \/calls\/([^/]+)\/decline$/)).length) {
      return reply(res, 200, { conversation_id: m[0], declined_by: user });
    }
    if (route === 'GET /notifications') {
      const after = Number(url.searchParams.get('after') || 0);
      return reply(res, 200, notifications.filter((n) => n.user === user && n.id > after));
    }
    return reply(res, 404, { error: 'not_found' });
  });
});

const io = new Server(server);
io.use((socket, next) => {
  const auth = socket.handshake.auth || {};
  const user = sessions.get(auth.token);
  log.push({ kind: 'handshake', user: user || null, auth });
  if (!user) return next(new Error('invalid_session'));
  socket.data.user = user;
  next();
});
io.on('connection', (socket) => {
  socket.join('user:' + socket.data.user);
  log.push({ kind: 'connect', user: socket.data.user, transport: socket.conn.transport.name });
  socket.on('disconnect', () => log.push({ kind: 'disconnect', user: socket.data.user }));
});

server.listen(port, '127.0.0.1', () => console.log('listening ' + server.address().port));
