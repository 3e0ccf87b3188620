// The page side of the MK bridge: mk.call(module, method, param, cb) sends the call through prompt();
// the host answers by calling the one-shot callback it names in param.callback.
(function () {
  if (window.mk && window.mk.call) return;
  var seq = 0;
  window.mk = {
    call: function (module, method, param, cb) {
      param = param || {};
      if (typeof cb === 'function') {
        var name = '__mk_cb_' + (++seq);
        window[name] = function (data) {
          delete window[name];
          try { data = JSON.parse(data); } catch (e) {}
          cb(data);
        };
        param.callback = name;
      }
      prompt(JSON.stringify({module: module, method: method, param: param}));
    }
  };
})();
