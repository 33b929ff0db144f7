/*
 * Fault tree renderer of the fault-tree editor (JPanelMercuryBrowserFX).
 * $(container).faulttree(data) draws the tree given as nested objects
 * {name, eventName, description, isRoot, isFilled, type, k, n, hint, children}.
 * Every node is one element whose id and "type" attribute the editor reads on a
 * right click or a double click:
 *   gates and events: id "image_<name>", type "and" | "or" | "koon" | "component",
 *                     root gates "and_root" | "or_root" | "koon_root";
 *   failure root:     id "failure_node<name>", type "failure";
 *   blank tree:       id "undefined_failure_node", type "undefined_failure".
 */
(function ($) {

    function gateText(node) {
        if (node.type === 'koon') {
            return node.k + ' out of ' + node.n;
        }
        return node.type.toUpperCase();
    }

    function nodeBox(node) {
        var box = document.createElement('div');
        var label = node.eventName ? node.eventName : node.name;
        var text;
        if (node.type === 'failure') {
            if (!node.children || node.children.length === 0) {
                box.id = 'undefined_failure_node';
                box.setAttribute('type', 'undefined_failure');
                text = 'Empty fault tree\n(right click to add a gate)';
            } else {
                box.id = 'failure_node' + node.name;
                box.setAttribute('type', 'failure');
                text = node.description ? node.description : 'Failure';
            }
            box.className = 'ft-node ft-failure';
        } else if (node.type === 'component') {
            box.id = 'image_' + node.name;
            box.setAttribute('type', 'component');
            box.className = 'ft-node ft-event' + (node.isFilled ? ' ft-filled' : '');
            text = label;
        } else {
            box.id = 'image_' + node.name;
            box.setAttribute('type', node.type + (node.isRoot ? '_root' : ''));
            box.className = 'ft-node ft-gate ft-' + node.type + (node.isFilled ? ' ft-filled' : '');
            text = label + '\n' + gateText(node);
        }
        box.textContent = text;
        if (node.hint) {
            box.title = node.hint;
        } else if (node.description) {
            box.title = node.description;
        }
        return box;
    }

    function build(node) {
        var wrap = document.createElement('div');
        wrap.className = 'ft-branch';
        wrap.appendChild(nodeBox(node));
        if (node.children && node.children.length > 0) {
            var children = document.createElement('div');
            children.className = 'ft-children';
            for (var i = 0; i < node.children.length; i++) {
                var child = document.createElement('div');
                child.className = 'ft-child';
                child.appendChild(build(node.children[i]));
                children.appendChild(child);
            }
            wrap.appendChild(children);
        }
        return wrap;
    }

    $.fn.faulttree = function (data) {
        return this.each(function () {
            $(this).empty().addClass('ft-tree').append(build(data));
        });
    };

}(jQuery));
