/*
 * Shared script of the local server's pages (see Pages.java). The pages talk to the server under
 * /api/ (the WebView carries the app's session cookie) and to the app through the bridge object
 * "app" that the app's WebView registers (listener/SimpleJsListener).
 */
var seq = 0;

/** A query value, from the search part or from after '?' in the hash. */
function q(name) {
    var s = location.search || '';
    var h = location.hash || '';
    if (h.indexOf('?') >= 0) s += '&' + h.substring(h.indexOf('?') + 1);
    var m = new RegExp('[?&]' + name + '=([^&]*)').exec(s);
    return m ? decodeURIComponent(m[1].replace(/\+/g, ' ')) : '';
}

/** POSTs to a server route; status 1 gives the data, a session timeout tells the app, else an alert. */
function api(route, body, done) {
    var x = new XMLHttpRequest();
    x.open('POST', '/api/' + route);
    x.setRequestHeader('Content-Type', 'application/json;charset=UTF-8');
    x.onload = function () {
        var r = JSON.parse(x.responseText);
        if (r.status == 1) done(r.data, r.msg);
        else if (r.status == -1) app.onAppSessionTimeout();
        else alert(r.msg);
    };
    x.send(JSON.stringify(body || {}));
}

/** Sets the app's title bar: title, left ("取消" or back) and the right menu item. */
function bar(title, right, left) {
    app.onAppSetNaviBar(JSON.stringify({title: title, subTitle: q('sub'), left: left || '', right: right || null}));
}

function menuItem(text, callback, sub) {
    return {type: sub ? 'menu' : 'text', textContent: text, title: text, callback: callback, sub: sub || null};
}

/** Registers a one-off global callback for the app to call, and returns its name. */
function callback(fn) {
    var name = 'onApp' + (++seq);
    window[name] = fn;
    return name;
}

/** Asks the app for "employee", "customer" or "auth" data. */
function getData(type, done) {
    app.onAppGetData(type, callback(done));
}

/** Lets the user take or pick photos; the app uploads them and answers with their items. */
function pickPhotos(max, done) {
    app.onAppPhoto(JSON.stringify({callback: callback(function (r) {
        done(r.saveImgs || []);
    }), waterMarker: false, photos: [], maxCount: max}));
}

/** Lets the user pick people from the app's contacts: [{name, phone}]. */
function pickContacts(mode, done) {
    app.onAppContactPerson(JSON.stringify({callback: callback(done), choiceMode: mode}));
}

function picture(token) {
    return location.protocol + '//' + location.host + '/api/pic/download/' + token + '?type=img';
}

function preview(tokens, index) {
    var urls = [];
    for (var i = 0; i < tokens.length; i++) urls.push(picture(tokens[i]));
    app.onAppPreviewImage(JSON.stringify({urlList: urls, currentIndex: index}));
}

function el(tag, text, parent, onclick) {
    var e = document.createElement(tag);
    if (text != null) e.textContent = text;
    if (onclick) e.onclick = onclick;
    (parent || document.body).appendChild(e);
    return e;
}

function field(label, name, parent, value) {
    var row = el('p', label + ' ', parent);
    var input = el('input', null, row);
    input.name = name;
    input.value = value || '';
    return input;
}

function thumbs(tokens, parent) {
    for (var i = 0; i < tokens.length; i++) {
        (function (i) {
            var image = el('img', null, parent, function () { preview(tokens, i); });
            image.src = picture(tokens[i]);
            image.style.width = '64px';
            image.style.margin = '2px';
        })(i);
    }
}

/** The app calls onTurnBack on back; a page without changes just closes. */
function onTurnBack() {
    app.onAppCancel();
}

window.addEventListener('load', function () {
    app.onAppLoaded();
});

/**
 * One page of a customer's entries of one kind (量房, 设计, 合同 ...): its list, with pictures to
 * preview, and a form to add one with photos. Saving marks the customer's progress on the server.
 */
function relatedPage(kind, title, extra) {
    var customer = q('customerID');
    var list = el('div');
    var form = el('div');
    var inputs = {title: field('标题', 'title', form), content: field('内容', 'content', form)};
    if (extra) inputs[extra.name] = field(extra.label, extra.name, form);
    var photos = [];
    var photoRow = el('p', null, form);
    el('button', '添加照片', form, function () {
        pickPhotos(9, function (items) {
            for (var i = 0; i < items.length; i++) photos.push(items[i].service);
            photoRow.textContent = '';
            thumbs(photos, photoRow);
        });
    });
    function load() {
        api('crm/customer/application/list', {customer_id: customer, kind: kind}, function (items) {
            list.textContent = '';
            if (!items.length) el('p', '暂无' + title, list);
            for (var i = 0; i < items.length; i++) {
                var item = el('div', null, list);
                el('h4', items[i].title + ' · ' + items[i].operator + ' · ' + items[i].createtime, item);
                el('p', items[i].content + (items[i].amount ? ' 金额：' + items[i].amount : '') + (items[i].days ? ' 工期：' + items[i].days + '天' : ''), item);
                thumbs(items[i].imgs, item);
            }
        });
    }
    window.onSubmit = function () {
        var body = {customer_id: customer, kind: kind, imgs: photos};
        for (var k in inputs) body[k] = inputs[k].value;
        api('crm/customer/application/add', body, function () {
            photos = [];
            photoRow.textContent = '';
            for (var k in inputs) inputs[k].value = '';
            load();
        });
    };
    bar(title, menuItem('保存', 'onSubmit'));
    getData('customer', function (c) {
        if (c && c.name) list.parentNode.insertBefore(el('h3', c.name + ' · ' + title), list);
    });
    app.onAppGetData('refresh', 'on');
    load();
}
